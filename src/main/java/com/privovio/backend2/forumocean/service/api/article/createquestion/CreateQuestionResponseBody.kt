package com.privovio.backend2.forumocean.service.api.article.createquestion

import com.google.gson.annotations.SerializedName

/**
 * 建立問題的結果
 *
 * @property articleId 問題文章 id
 */
data class CreateQuestionResponseBody(
    @SerializedName("articleId")
    val articleId: Long?
)
