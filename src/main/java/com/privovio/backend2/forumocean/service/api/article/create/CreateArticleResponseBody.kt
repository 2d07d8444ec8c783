/*
 * Holds the article id returned after creation, which may be null.
 */
package com.privovio.backend2.forumocean.service.api.article.create

import com.google.gson.annotations.SerializedName

data class CreateArticleResponseBody(@SerializedName("articleId") val articleId: Long?)
