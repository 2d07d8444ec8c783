package com.privovio.cunstomgroup.model.group

import com.privovio.cunstomgroup.model.group.analytics.CustomGroupProviderAnalyticsListener

/**
 * Contract for a custom stock group store. Mutating calls return the whole refreshed group list
 * wrapped in Result, so a failure shows up as a failed Result rather than a partial list.
 */
interface ICustomGroupProvider {
    /**
     * 註冊事件監聽器
     */
    var analyticsListener: CustomGroupProviderAnalyticsListener?

    /**
     * 目前logic雲端跟使用者的自選股資料同步的狀況。
     * 外部請透過[getVersionCode]查詢版本號，來判斷於前一個版本號是否相同，若不相同則需要[refreshCacheFromServer]，進行資料更新。
     */
    fun getVersionCode(): Int

    /**
     * 查詢目前是否有資料已經與server不同步。
     * @return true: 資料更新失敗，需要client端重取更新。 false：資料已經與server同步。
     */
    @Deprecated(
        message = "replace to use getVersionCode and compare with new versionCode after any operator.",
        replaceWith = ReplaceWith("getVersionCode")
    )
    /**
     * Deprecated in favour of versionCode: keep the value seen before an operation and compare it
     * with the one after; a different value means refreshCacheFromServer should be called.
     */
    fun hasDataChange(): Boolean

    /**
     * 查詢目前已 cache 的群組資料，不須發 API
     * @return 回傳上一次存在local的群組資料，若不存在會回傳空的list
     */
    fun getCacheData(): List<CustomGroupData>

    /**
     * 取得目前群組資料
     * @return list of [CustomGroupData]
     */
    suspend fun getData(): List<CustomGroupData>

    /**
     * 清除自選股快取，根據登入者不同，清除local cache群組資料
     */
    suspend fun clearData()

    /**
     * 從雲端重新取得群組資料，若取得失敗，會拋出例外事件。
     * @return result of [CustomGroupData]
     * 若取得成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun fetchCustomGroupFromServer(): Result<List<CustomGroupData>>

    /**
     * 從雲端取得群組資料並刷新cache資料。
     */
    suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>>

    /**
     * 新增群組，並取得最新群組資料
     * @param docName 群組名稱
     * @return result of [CustomGroupData]
     * 若新增成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun addCustomGroup(docName: String): Result<List<CustomGroupData>>

    /**
     * 刪除群組，並取得最新群組資料
     * @param docNo 群組Id
     * @return result of [CustomGroupData]
     * 若刪除成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun deleteCustomGroup(docNo: String): Result<List<CustomGroupData>>

    /**
     * 修改群組名稱，回傳最新群組資料
     * @param docNo 群組Id
     * @param newDocName 新的群組名稱
     * @return result of [CustomGroupData]
     * 若修改成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun renameCustomGroup(docNo: String, newDocName: String): Result<List<CustomGroupData>>

    /**
     * 更換群組順序，回傳最新群組資料
     * @param docNoList 更換後的群組Id列表
     */
    suspend fun sortCustomGroup(docNoList: List<String>): Result<List<CustomGroupData>>

    /**
     * 新增股票到某自訂義群組內
     * @param docNo 自選股群組 id
     * @param commKey 新增的股票代碼
     * @return result of [CustomGroupData]
     * 若新增成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun addStockInGroup(docNo: String, commKey: String): Result<List<CustomGroupData>>

    /**
     * 批次新增股票到某自訂義群組內
     * @param docNo 自選股群組 id
     * @param commKeyList 新增的股票代碼
     * @return result of [CustomGroupData]
     * 若新增成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun addStockListInGroup(docNo: String, commKeyList: List<String>): Result<List<CustomGroupData>>

    /**
     * 更換股票在某自選股群組內的順序
     * @param docNo 自選股群組 id
     * @param stockList 更換後的股票列表
     * @return result of [CustomGroupData]
     * 若更換順序成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun sortStockInGroup(docNo: String, stockList: List<String>): Result<List<CustomGroupData>>

    /**
     * 刪除某般股票在某分類群組內
     * @param docNo 自選股群組 id
     * @param commKey 刪除的股票代碼
     * @return result of [CustomGroupData]
     * 若刪除成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun deleteStockInGroup(docNo: String, commKey: String): Result<List<CustomGroupData>>

    /**
     * 移動股票到另一個自訂群組
     * @param fromNo 起始自訂群組 id
     * @param toNo 目標自訂群組 id
     * @param commKey 移動的股票代號
     * 若移動成功，回傳list of [CustomGroupData], 若失敗，則會拋出例外狀況
     */
    suspend fun transferStockToAnotherGroup(fromNo: String, toNo: String, commKey: String): Result<List<CustomGroupData>>

    /**
     * 查詢目前快取是否有效
     */
    fun isCacheValid(): Boolean
}
