package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse

/**
 * Stores ApiLog entries for later reporting; each method returns Result, so failures arrive as
 * values rather than thrown exceptions.
 */
interface ApiLogRepository {

    /**
     * 產生一筆[ApiLog]
     *
     * @param domain 網域名稱
     * @param path 路徑
     * @param userId 會員識別碼
     * @param apiLogRequest 請求[ApiLog]資訊
     * @param apiLogResponse 回應[ApiLog]資訊
     * @param apiLogError 錯誤[ApiLog]資訊
     */
    suspend fun createApiLog(
        domain: String,
        path: String,
        userId: String?,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog>

    /**
     * 取得存放的[ApiLog]
     *
     * @param size 取得多少數量
     * @return 存放的[ApiLog]
     */
    suspend fun getLogsBySize(size: Int): Result<List<ApiLog>>

    /**
     * 刪除存放的[ApiLog]
     *
     * @param size 刪除多少數量
     * @return 刪除結果
     */
    suspend fun deleteLogs(size: Int): Result<Unit>
}
