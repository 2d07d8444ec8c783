package com.privovio.domain_logdatarecorder.data.information

/**
 * 報告用戶端資訊
 *
 * @property platform 平台
 * @property appVersion 應用程式版本號
 * @property osName 作業系統名稱
 * @property osVersion 作業系統版本
 * @property manufacturer 製造商
 * @property modelName 機型
 * @property appId APP id
 */
data class ClientInformation(
    val platform: Platform,
    val appVersion: String,
    val osName: String,
    val osVersion: String,
    val manufacturer: String,
    val modelName: String,
    val appId: Int,
) {

    /**
     * Data class equality compares every field, so a value whose fields all match EMPTY counts as
     * empty, even when built separately.
     */
    fun isEmpty(): Boolean = this == EMPTY

    companion object {
        /**
         * Uses Other(-1) and appId -1 as the sentinel; these are not valid platform codes in
         * valueOf.
         */
        val EMPTY = ClientInformation(
            platform = Platform.Other(-1),
            appVersion = "",
            osName = "",
            osVersion = "",
            manufacturer = "",
            modelName = "",
            appId = -1
        )
    }
}
