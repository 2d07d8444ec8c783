package com.privovio.domain_logdatarecorder.data.api.log

/**
 * Every field is nullable, so consumers must handle a partially filled error record.
 */
data class ApiLogError(
    val time: Long?,
    val errorMsg: String?,
    /**
     * 自訂判斷的錯誤碼
     */
    val errorCode: Int?,
    /**
     * HttpStatusCode
     */
    val statusCode: Int?,
    /**
     * 錯誤發生點
     */
    val errorPoint: Int?
) {
    /**
     * Values for errorPoint telling which side failed: server is 1, client is 2.
     */
    companion object {
        /**
         * Error occurred on the server side
         */
        const val ERROR_POINT_SERVER = 1

        /**
         * Error occurred on the client side
         */
        const val ERROR_POINT_CLIENT = 2
    }
}
