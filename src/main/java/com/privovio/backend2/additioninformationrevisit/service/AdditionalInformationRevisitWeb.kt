package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.request.ProcessStep
import com.privovio.backend2.base.model.setting.Setting

/**
 * 額外資訊回補：每一筆結果是一列字串，欄位順序同 filter
 */
interface AdditionalInformationRevisitWeb {
    /**
     * 取得 domain 與 token 的設定
     */
    val setting: Setting

    /**
     * 預設的服務路徑
     */
    val servicePath: ServicePath

    /**
     * 取得某類型的全部資料
     */
    suspend fun getAll(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>>

    /**
     * 取得 path 上的值等於 targetId 的所有資料
     */
    suspend fun getMultiple(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        path: List<String>,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>>

    /**
     * 以 requestType 查詢 targetId，回傳 responseType 的資料
     */
    suspend fun getOtherQuery(
        domain: String,
        servicePath: String,
        filter: List<String>,
        requestType: String,
        responseType: String,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>>

    /**
     * 取得單一標的的資料
     */
    suspend fun getTarget(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        path: List<String>,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>>

    /**
     * 取得訊號：每列為 [頻道id, 時間, 各請求頻道的開關...]
     */
    suspend fun getSignal(
        domain: String,
        servicePath: String,
        channel: List<String>
    ): Result<List<List<String>>>
}
