package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform

/**
 * 用戶端資訊 Repository
 *
 */
interface ClientInformationRepository {

    /**
     * 取得[ClientInformation]
     *
     * @return [ClientInformation]或是無則傳回失敗
     */
    suspend fun getClientInformation(): Result<ClientInformation>

    /**
     * 產生[ClientInformation]
     *
     * @param platform 當前平台
     * @param appVersion 版本號
     * @param osVersion OS版本號
     * @param osName OS名稱
     * @param manufacturer 製造商名稱
     * @param modelName 機型名稱
     * @param appId APP id
     * @return 成功產生即回傳[ClientInformation]或是失敗info
     */
    suspend fun createClientInformation(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation>

    /**
     * 更新用戶端資訊
     *
     * @param clientInformation 最新用戶端資訊
     */
    suspend fun updateClientInformation(clientInformation: ClientInformation): Result<Unit>

    /**
     * 刪除用戶端資訊
     *
     * @return 刪除結果
     */
    suspend fun deleteClientInformation(): Result<Unit>
}
