/*
 * Posts a new article to the forum service with a bearer token from accessTokenProvider, checks
 * the response body with errorHandler, and returns a Result instead of throwing.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.variable.Content

suspend fun ForumOceanWebImpl.createArticleSuspend(article: Content.Article): Result<CreateArticleResponseBody> {
    return try {
        // This when must be exhaustive, so its three branches cover every subtype of
        // Content.Article, each passing the article smart-cast to that subtype.
        val response = when (article) {
            is Content.Article.General ->
                forumOceanService.createArticle(
                    accessTokenProvider.accessToken.createAuthorizationBearer(),
                    article
                )
            is Content.Article.Group ->
                forumOceanService.createArticle(
                    accessTokenProvider.accessToken.createAuthorizationBearer(),
                    article
                )
            is Content.Article.Shared ->
                forumOceanService.createArticle(
                    accessTokenProvider.accessToken.createAuthorizationBearer(),
                    article
                )
        }
        Result.success(response.checkResponseBody(errorHandler))
    } catch (e: Throwable) {
        // Errors from the token, the request or the body check end up here.
        Result.failure(e)
    }
}
