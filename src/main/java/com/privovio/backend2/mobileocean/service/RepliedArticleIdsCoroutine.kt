/*
 * Fetches reply relations for a list of article ids and returns them as a Result. The ids are
 * joined into one comma-separated string and sent with credentials from setting. The response
 * passes in order through a status check, a body check and a success check before it is converted
 * to the plain response type. runCatching turns any exception thrown along the way into a failed
 * Result.
 */
package com.privovio.backend2.mobileocean.service

import android.text.TextUtils
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkISuccess
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.mobileocean.service.api.getrepliedarticleIds.RepliedArticleIds
import com.privovio.backend2.mobileocean.service.api.getrepliedarticleIds.RepliedArticleIdsWithError

/**
 *查詢文章回覆,其中文章可以是父文章或子文章
 * @param articleIds	文章id清單
 * @return 文章父子關係集合
 */
internal suspend fun MobileOceanWebImpl.repliedArticleIdsCoroutine(articleIds: List<Long>): Result<RepliedArticleIds> = runCatching {
    // For example, the ids [3, 7] become "3,7".
    val articleIdsString = TextUtils.join(",", articleIds)
    service.getRepliedArticleIds(
        authorization = setting.accessToken.createAuthorizationBearer(),
        appId = setting.appId,
        memberGuid = setting.identityToken.memberGuid,
        articleIdsString = articleIdsString
    ).checkIsSuccessful()
        .requireBody()
        .checkISuccess<RepliedArticleIdsWithError>()
        .toRealResponse()
}
