package com.privovio.cunstomgroup.model.group.analytics

/**
 * Analytics listener for custom group api.
 */
interface CustomGroupProviderAnalyticsListener {
    /**
     * fire when add custom group api finished.
     * @param docNo custom group id
     * @param docName custom group name
     * @param throwable the exception from the api.
     */
    fun addCustomGroup(docNo: String?, docName: String, throwable: Throwable?)

    /**
     * fire when rename custom group api finished.
     * @param docNo custom group id
     * @param beforeName the custom group old name
     * @param newName the custom group new name
     * @param throwable the exception from the api.
     */
    fun renameCustomGroup(docNo: String, beforeName: String, newName: String, throwable: Throwable?)

    /**
     * fire when delete custom group api finished.
     * @param docNo custom group id
     * @param throwable the exception from the api.
     */
    fun deleteCustomGroup(docNo: String, throwable: Throwable?)

    /**
     * fire when sort custom group api finished.
     * @param beforeDocNoList the custom group ids before.
     * @param afterDocNoList the custom group ids after.
     * @param throwable the exception from the api.
     */
    fun sortCustomGroup(beforeDocNoList: List<String>, afterDocNoList: List<String>, throwable: Throwable?)

    /**
     * fire when add stock in custom group api finished.
     * @param docNo custom group id
     * @param commKey the stock code.
     * @param throwable the exception from the api.
     */
    fun addStockInGroup(docNo: String, commKey: String, throwable: Throwable?)

    /**
     * fire when sort stocks in custom group api finished.
     * @param docNo custom group id
     * @param beforeCommKeyList the stock codes before.
     * @param afterCommKeyList the stock codes after.
     * @param throwable the exception from the api.
     */
    fun sortStockInGroup(docNo: String, beforeCommKeyList: List<String>, afterCommKeyList: List<String>, throwable: Throwable?)

    /**
     * fire when delete stock in custom group api finished.
     * @param docNo custom group id
     * @param commKey the stock code.
     * @param throwable the exception from the api.
     */
    fun deleteStockInGroup(docNo: String, commKey: String, throwable: Throwable?)

    /**
     * fire when add stock list in custom group api finished.
     * @param docNo custom group id
     * @param commKeyList the stock code.
     * @param throwable the exception from the api.
     */
    fun addStockListInGroup(docNo: String, commKeyList: List<String>, throwable: Throwable?)

    /**
     * fire when transfer stock to another custom group api finished.
     * @param fromNo 起始自訂群組 id
     * @param toNo 目標自訂群組 id
     * @param commKey 移動的股票代號
     * @param throwable the exception from the api.
     */
    fun transferStockToAnotherGroup(fromNo: String, toNo: String, commKey: String, throwable: Throwable?)
}
