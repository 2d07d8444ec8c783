/*
 * Posts new articles: the three createArticle overloads share one name, and Kotlin picks among
 * them by the static type of the body, which decides the URL path.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.variable.Content
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds this interface; every call carries the bearer token in the Authorization
 * header. Each kind of article is created through its own endpoint.
 */
interface ForumOceanService {
    /**
     * Every overload returns the same CreateArticleResponseBody, whatever the article kind.
     */
    @RecordApi
    @POST("ForumOcean/api/Article/General")
    suspend fun createArticle(
        @Header("Authorization") authorization: String,
        @Body body: Content.Article.General
    ): Response<CreateArticleResponseBody>

    @RecordApi
    @POST("ForumOcean/api/Article/Group")
    suspend fun createArticle(
        @Header("Authorization") authorization: String,
        @Body body: Content.Article.Group
    ): Response<CreateArticleResponseBody>

    /**
     * A value typed only as Content.Article matches no overload; it must first be narrowed, e.g.
     * by a when over the sealed subclasses.
     */
    @RecordApi
    @POST("ForumOcean/api/Article/Shared")
    suspend fun createArticle(
        @Header("Authorization") authorization: String,
        @Body body: Content.Article.Shared
    ): Response<CreateArticleResponseBody>
}
