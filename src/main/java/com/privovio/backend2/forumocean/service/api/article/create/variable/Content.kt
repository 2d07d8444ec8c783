package com.privovio.backend2.forumocean.service.api.article.create.variable

import com.google.gson.annotations.SerializedName

/**
 * 建立的內容: an article of one of three kinds, or a question.
 */
sealed class Content {
    /**
     * 文章
     */
    sealed class Article : Content() {
        /**
         * 一般文章
         *
         * @property text 文章內容
         */
        data class General(
            @SerializedName("text")
            val text: String
        ) : Article()

        /**
         * 群組文章
         *
         * @property groupId 群組 id
         * @property text 文章內容
         */
        data class Group(
            @SerializedName("groupId")
            val groupId: Long,
            @SerializedName("text")
            val text: String
        ) : Article()

        /**
         * 分享文章
         *
         * @property sharedArticleId 被分享的文章 id
         * @property text 文章內容
         */
        data class Shared(
            @SerializedName("sharedArticleId")
            val sharedArticleId: Long,
            @SerializedName("text")
            val text: String
        ) : Article()
    }

    /**
     * 問題
     *
     * @property text 問題內容
     */
    data class Question(
        @SerializedName("text")
        val text: String
    ) : Content()
}
