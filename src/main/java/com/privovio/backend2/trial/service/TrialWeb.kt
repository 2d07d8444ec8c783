package com.privovio.backend2.trial.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody
import com.privovio.backend2.trial.service.api.gettrialquota.GetTrialQuotaResponseBody
import com.privovio.backend2.trial.service.api.setquotause.SetQuotaUseResponseBody

/**
 * 試用期與試用額度
 */
interface TrialWeb {
    /**
     * 查詢試用剩餘時間
     */
    suspend fun checkTrialTime(
        memberApiParam: MemberApiParam,
        trialKey: String
    ): Result<CheckTrialTimeResponseBody>

    /**
     * 查詢試用剩餘時間
     */
    suspend fun checkTrialTime(trialKey: String): Result<CheckTrialTimeResponseBody>

    /**
     * 查詢試用額度
     */
    suspend fun getQuotaTime(
        memberApiParam: MemberApiParam,
        trialKey: String
    ): Result<GetTrialQuotaResponseBody>

    /**
     * 查詢試用額度
     */
    suspend fun getQuotaTime(trialKey: String): Result<GetTrialQuotaResponseBody>

    /**
     * 使用試用時間額度
     */
    suspend fun setQuotaTimeUse(
        memberApiParam: MemberApiParam,
        trialKey: String,
        quotaUsed: Int
    ): Result<SetQuotaUseResponseBody>

    /**
     * 使用試用時間額度
     */
    suspend fun setQuotaTimeUse(trialKey: String, quotaUsed: Int): Result<SetQuotaUseResponseBody>

    /**
     * 使用一次試用次數額度
     */
    suspend fun setQuotaUsageUse(
        memberApiParam: MemberApiParam,
        trialKey: String
    ): Result<SetQuotaUseResponseBody>

    /**
     * 使用一次試用次數額度
     */
    suspend fun setQuotaUsageUse(trialKey: String): Result<SetQuotaUseResponseBody>
}
