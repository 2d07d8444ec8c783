package com.privovio.backend2.forumocean.service.api.article.update

import com.google.gson.annotations.SerializedName

/**
 * 更新文章的內容
 *
 * @property text 新的文章內容
 */
data class UpdateArticleHelper(
    @SerializedName("text")
    val text: String?
)
