package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse

import com.google.gson.annotations.SerializedName

/**
 * 文章, by kind; each has its id and text.
 */
sealed class ArticleResponseBody {
    /**
     * 一般文章
     */
    data class GeneralArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * signal 文章
     */
    data class SignalArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * news 文章
     */
    data class NewsArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * 未知類型文章
     */
    data class UnknownArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * 問題文章
     */
    data class QuestionArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * 分享文章
     */
    data class SharedArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()

    /**
     * 群組文章
     */
    data class GroupArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("text")
        val text: String?
    ) : ArticleResponseBody()
}
