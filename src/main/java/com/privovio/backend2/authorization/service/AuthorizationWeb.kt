package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type

/**
 * 權限 api. Failures come back as a failed Result.
 */
interface AuthorizationWeb {
    /**
     * 取得權限到期時間
     *
     * @param type 權限種類
     * @param subjectId 權限的對象 (e.g. the app id)
     */
    suspend fun getExpiredTime(type: Type, subjectId: Long): Result<ExpiredTime>
}
