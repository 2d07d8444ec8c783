package com.privovio.cunstomgroup.model.group.analytics

/**
 * Analytics listener for custom group api.
 */
interface CustomGroupProviderAnalyticsListener {
    /**
     * fire when add custom group api finished.
     * @param groupId custom group id
     * @param groupName custom group name
     * @param error the exception from the api.
     */
    fun addCustomGroup(groupId: String?, groupName: String, error: Throwable?)

    /**
     * fire when rename custom group api finished.
     * @param groupId custom group id
     * @param beforeName the custom group old name
     * @param afterName the custom group new name
     * @param error the exception from the api.
     */
    fun renameCustomGroup(groupId: String, beforeName: String, afterName: String, error: Throwable?)

    /**
     * fire when delete custom group api finished.
     * @param groupId custom group id
     * @param error the exception from the api.
     */
    fun deleteCustomGroup(groupId: String, error: Throwable?)

    /**
     * fire when sort custom group api finished.
     * @param oldSortedDocNos the custom group ids before.
     * @param newSortedDocNos the custom group ids after.
     * @param throwable the exception from the api.
     */
    fun sortCustomGroup(oldSortedDocNos: List<String>, newSortedDocNos: List<String>, throwable: Throwable?)

    /**
     * fire when add stock in custom group api finished.
     * @param groupId custom group id
     * @param stockId the stock code.
     * @param error the exception from the api.
     */
    fun addStockInGroup(groupId: String, stockId: String, error: Throwable?)

    /**
     * fire when sort stocks in custom group api finished.
     * @param groupId custom group id
     * @param beforeSortingStockIdList the stock codes before.
     * @param afterSortingStockIdList the stock codes after.
     * @param error the exception from the api.
     */
    fun sortStockInGroup(groupId: String, beforeSortingStockIdList: List<String>, afterSortingStockIdList: List<String>, error: Throwable?)

    /**
     * fire when delete stock in custom group api finished.
     * @param groupId custom group id
     * @param stockId the stock code.
     * @param error the exception from the api.
     */
    fun deleteStockInGroup(groupId: String, stockId: String, error: Throwable?)

    /**
     * fire when add stock list in custom group api finished.
     * @param groupId custom group id
     * @param stockIdList the stock code.
     * @param error the exception from the api.
     */
    fun addStockListInGroup(groupId: String, stockIdList: List<String>, error: Throwable?)

    /**
     * fire when transfer stock to another custom group api finished.
     * @param beforeMovingGroupId 起始自訂群組 id
     * @param afterMovingGroupId 目標自訂群組 id
     * @param stockId 移動的股票代號
     * @param error the exception from the api.
     */
    fun transferStockToAnotherGroup(beforeMovingGroupId: String, afterMovingGroupId: String, stockId: String, error: Throwable?)
}
