/*
 * Keeps a user's custom stock groups for one market in step with a server: each change is first
 * sent through the api and, when the reply marks the task successful, copied into the cache. The
 * market comes from setting.groupType, which is turned into a CustomGroupType for api calls and
 * read as marketType for cache reads and writes. Each editing operation runs on
 * dispatcher.compute(), reports its outcome to the optional analytics listener (except sorting
 * groups), and returns the whole cached group list for the market. getData serves the cache while
 * it is valid and otherwise reloads it from the server under a mutex.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.group.analytics.CustomGroupProviderAnalyticsListener
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCache
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Implements ICustomGroupProvider on top of three parts: api does the remote work, cache holds the
 * local copy, and dispatcher supplies the context that the suspend calls switch to.
 */
class CustomGroupProvider(
    internal val api: ICustomGroupApi,
    internal val setting: CustomGroupSetting,
    internal val cache: CustomGroupCache = CustomGroupCacheInMemoryImpl.getInstance(),
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ICustomGroupProvider {
    //---------------------------------------------------------------------------------------------------
    // region   public enum class PageType
    @Deprecated("Not use pageType to determine the data flow")
    enum class PageType {
        MAIN,
        EDIT_CUSTOMGROUP,
        SEARCH
    }
    // endregion

    //---------------------------------------------------------------------------------------------------
    // region   public enum class ErrorCode
    enum class ErrorCode {
        NETWORK,
        SERVER,
        AUTHTOKEN_IN_VALID,
        ARGUMENT_INVALID
    }
    // endregion

    //---------------------------------------------------------------------------------------------------
    // region   Field
    private val mutex = Mutex()
    /**
     * Maps the setting's market to the api's group type. The when has no else branch, so a new
     * GroupType value needs its own case here before this compiles.
     */
    internal fun GroupType.toCustomGroupType(): CustomGroupType {
        return when (this) {
            GroupType.Tw -> CustomGroupType.Stock
            GroupType.Us -> CustomGroupType.UsStock
        }
    }
    /**
     * Optional hook. Every call below uses ?., so with no listener set the operations behave the
     * same and only the reports are skipped.
     */
    override var analyticsListener: CustomGroupProviderAnalyticsListener? = null

    // endregion

    //---------------------------------------------------------------------------------------------------
    // region   Public method override from ICustomGroupProvider

    /**
     * 新增自選股群組
     *
     * @param groupName 群組名稱
     *
     */
    override suspend fun addCustomGroup(groupName: String): Result<List<CustomGroupData>> {
        // The whole body, including the api call and cache writes, runs on dispatcher.compute().
        return withContext(
            context = dispatcher.compute()
        ) {
            runCatching {
                // getOrThrow turns a failed api Result into an exception, so runCatching returns
                // it as a failed Result and onFailure reports it. No isTaskSuccess check is made
                // here; only the docNo from the reply is used.
                val result = api.addCustomGroup(setting.groupType.toCustomGroupType(), groupName).getOrThrow()
                // The new group enters the cache with the name the caller gave and no stocks,
                // taking its docNo from the server reply.
                val dataInsertIntoCache = CustomGroupData(
                    docNo = result.docNo,
                    docName = groupName,
                    stockList = emptyList()
                )
                cache.insert(setting.groupType.marketType, dataInsertIntoCache)
                // Returns the full market list after the insert, not just the new group.
                val groupList = cache.getAll(setting.groupType.marketType)

                analyticsListener?.addCustomGroup(
                    groupId = dataInsertIntoCache.docNo,
                    groupName = dataInsertIntoCache.docName,
                    error = null
                )

                return@runCatching groupList
            }.onFailure {
                // On failure no group id exists yet, so the listener gets null for it along with
                // the requested name.
                analyticsListener?.addCustomGroup(
                    groupId = null,
                    groupName = groupName,
                    error = it
                )
            }
        }
    }

    /**
     * 新增股票到指定群組
     *
     * @param docNo 群組的ID
     * @param stockNo 股票代碼
     *
     * @return Result
     */
    override suspend fun addStockInGroup(
        docNo: String,
        stockNo: String
    ): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // The updated group is built from the cached copy before the request. Because this
            // read is outside runCatching, anything it throws leaves the method as an exception
            // instead of a failed Result.
            val originData = cache.get(docNo = docNo)
            val dataNeedBeUpdate = originData.copy(
                stockList = originData.stockList.toMutableList()
                    .apply {
                        // Appends to the end of a fresh copy without checking for duplicates: with
                        // stockList ["A", "B"] and stockNo "A", the list sent is ["A", "B", "A"].
                        // The cached list itself is not changed at this point.
                        add(stockNo)
                    }
            )
            runCatching {
                val result = api.addStockInGroup(setting.groupType.toCustomGroupType(), dataNeedBeUpdate).getOrThrow()
                // A reply that arrives but is not marked successful leaves the cache as it is and
                // is reported with an IllegalStateException. The method still returns a successful
                // Result holding the unchanged list.
                if (!result.isTaskSuccess) {
                    analyticsListener?.addStockInGroup(
                        groupId = docNo,
                        stockId = stockNo,
                        error = IllegalStateException("群組新增股票失敗")
                    )
                } else {
                    // The cache gets the same list that was sent, so the local order matches what
                    // the server was asked to store.
                    cache.updateStocks(docNo, dataNeedBeUpdate.stockList)
                    analyticsListener?.addStockInGroup(
                        groupId = docNo,
                        stockId = stockNo,
                        error = null
                    )
                }
                // Reached on both branches above, so whenever the api call itself succeeds the
                // caller gets the current market list.
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                // Only exceptions, such as a failed api Result unwrapped by getOrThrow, arrive
                // here. An unsuccessful task was already reported above and is not reported again.
                analyticsListener?.addStockInGroup(
                    groupId = docNo,
                    stockId = stockNo,
                    error = it
                )
            }
        }
    }

    /**
     * Follows the same flow as addStockInGroup but appends the whole stockNoList in its given
     * order: ["A"] plus ["B", "C"] gives ["A", "B", "C"]. It uses the same api endpoint and
     * reports through addStockListInGroup.
     */
    override suspend fun addStockListInGroup(docNo: String, stockNoList: List<String>): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            val originData = cache.get(docNo = docNo)
            val dataNeedBeUpdate = originData.copy(
                stockList = originData.stockList.toMutableList()
                    .apply {
                        addAll(stockNoList)
                    }
            )
            runCatching {
                val result = api.addStockInGroup(setting.groupType.toCustomGroupType(), dataNeedBeUpdate).getOrThrow()
                if (!result.isTaskSuccess) {
                    analyticsListener?.addStockListInGroup(
                        groupId = docNo,
                        stockIdList = stockNoList,
                        error = IllegalStateException("群組新增多檔股票失敗")
                    )
                } else {
                    cache.updateStocks(docNo, dataNeedBeUpdate.stockList)
                    analyticsListener?.addStockListInGroup(
                        groupId = docNo,
                        stockIdList = stockNoList,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.addStockListInGroup(
                    groupId = docNo,
                    stockIdList = stockNoList,
                    error = it
                )
            }
        }
    }

    /**
     * Empties the cache for this market only. It makes no api call and does not switch to
     * dispatcher.compute().
     */
    override suspend fun clearData() {
        cache.deleteAll(setting.groupType.marketType)
    }

    /**
     * 刪除自選股群組
     *
     * @param docNo 群組的ID
     *
     * @return Result
     */
    override suspend fun deleteCustomGroup(docNo: String): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            runCatching {
                // Deletion sends only docNo; unlike the other api calls, no CustomGroupType is
                // passed.
                val result = api.deleteCustomGroup(docNo).getOrThrow()
                if (!result.isTaskSuccess) {
                    analyticsListener?.deleteCustomGroup(
                        groupId = docNo,
                        error = IllegalStateException("刪除群組失敗")
                    )
                } else {
                    // The group is removed from the cache only after the server confirms the task.
                    cache.delete(docNo)
                    analyticsListener?.deleteCustomGroup(
                        groupId = docNo,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.deleteCustomGroup(
                    groupId = docNo,
                    error = it
                )
            }
        }
    }

    /**
     * 刪除群組內的單檔股票
     *
     * @param docNo 群組的id
     * @param stockNo 股票代碼
     *
     * @return Result
     */
    override suspend fun deleteStockInGroup(
        docNo: String,
        stockNo: String
    ): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            val originData = cache.get(docNo = docNo)
            val dataNeedBeUpdate = originData.copy(
                stockList = originData.stockList.toMutableList()
                    .apply {
                        // remove drops only the first matching entry. If stockNo is not in the
                        // group, the list is unchanged and the request is still sent.
                        remove(stockNo)
                    }
            )
            runCatching {
                val result = api.deleteStockInGroup(setting.groupType.toCustomGroupType(), dataNeedBeUpdate).getOrThrow()
                if (!result.isTaskSuccess) {
                    analyticsListener?.deleteStockInGroup(
                        groupId = docNo,
                        stockId = stockNo,
                        error = IllegalStateException("群組移除股票失敗")
                    )
                } else {
                    cache.updateStocks(docNo, dataNeedBeUpdate.stockList)
                    analyticsListener?.deleteStockInGroup(
                        groupId = docNo,
                        stockId = stockNo,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.deleteStockInGroup(
                    groupId = docNo,
                    stockId = stockNo,
                    error = it
                )
            }
        }
    }


    /**
     * 取得群組名稱與內容
     *
     * @return Result
     */
    override suspend fun fetchCustomGroupFromServer(): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // Differs from refreshCacheFromServer only in the api method it calls; both write a
            // successful result into the cache.
            val fetchCustomGroupResult = api.fetchCustomGroupFromServer(
                setting.groupType.toCustomGroupType()
            )
            // A failed fetch leaves the cache untouched and returns the failed Result as it is,
            // with no analytics report.
            if (fetchCustomGroupResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                cache.insert(
                    marketType = setting.groupType.marketType,
                    data = fetchCustomGroupResult.getOrThrow()
                )
            }
            return@withContext fetchCustomGroupResult
        }
    }

    /**
     * 取的 provider 中緩存資料
     *
     * @return List<CustomGroupData>
     */
    override fun getCacheData(): List<CustomGroupData> {
        // runBlocking holds the calling thread until the cache read on dispatcher.compute()
        // finishes, which lets this non-suspend getter return the list directly.
        return runBlocking(
            context = dispatcher.compute()
        ) {
            return@runBlocking cache.getAll(setting.groupType.marketType)
        }
    }

    /**
     * 取的 provider 中緩存資料
     *
     * @return List<CustomGroupData>
     */
    override suspend fun getData(): List<CustomGroupData> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // Only this method uses the mutex. It makes concurrent getData callers wait their
            // turn, so a caller checks validity again only after an earlier caller's refresh has
            // finished.
            mutex.withLock {
                // Validity is judged by the cache against the current time. When the cache has
                // expired, a failed refresh is thrown by getOrThrow rather than returned, because
                // this method returns a plain list.
                if (isCacheValid()) {
                    return@withLock cache.getAll(setting.groupType.marketType)
                } else {
                    // 代表已過期
                    return@withLock refreshCacheFromServer().getOrThrow()
                }
            }
        }
    }

    /**
     * 取得群組版本號
     *
     * @return Int
     */
    override fun getVersionCode(): Int {
        // Delegates to the cache; the provider keeps no version number of its own.
        return cache.getVersionCode()
    }

    /**
     * 判斷是否緩存資料
     *
     * @return Boolean
     */
    override fun isCacheValid(): Boolean {
        // Passes System.currentTimeMillis(), so the cache judges validity against wall-clock time
        // in milliseconds.
        return cache.isCacheValid(System.currentTimeMillis())
    }

    /**
     * 從server刷新快取
     *
     * @return Result
     */
    override suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // Uses the refresh endpoint. On success its groups are written into this market's
            // cache.
            val fetchCustomGroupResult = api.fetchCustomGroupRefreshCache(
                setting.groupType.toCustomGroupType()
            )
            if (fetchCustomGroupResult.isSuccess) {
                cache.insert(
                    marketType = setting.groupType.marketType,
                    data = fetchCustomGroupResult.getOrThrow()
                )
            }
            fetchCustomGroupResult
        }
    }

    /**
     * 修改群組名稱
     *
     * @param docNo 群組的ID
     * @param newName 改為新的群組名稱
     *
     * @return Result
     */
    override suspend fun renameCustomGroup(
        docNo: String,
        newName: String
    ): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // The cached group is read before the request so that its old name can be reported as
            // beforeName in every outcome. Like the other reads, it sits outside runCatching.
            val originData = cache.get(docNo)
            runCatching {
                // The api gets the unchanged cached group plus newName as a separate argument. The
                // cache is renamed only when the task succeeds.
                val result = api.renameCustomGroup(setting.groupType.toCustomGroupType(), originData, newName).getOrThrow()
                if (!result.isTaskSuccess) {
                    analyticsListener?.renameCustomGroup(
                        groupId = docNo,
                        beforeName = originData.docName,
                        afterName = newName,
                        error = IllegalStateException("修改群組名稱錯誤")
                    )
                } else {
                    cache.updateName(docNo, newName)
                    analyticsListener?.renameCustomGroup(
                        groupId = docNo,
                        beforeName = originData.docName,
                        afterName = newName,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.renameCustomGroup(
                    groupId = docNo,
                    beforeName = originData.docName,
                    afterName = newName,
                    error = it
                )
            }
        }
    }

    /**
     * Always returns false, whatever the cache holds.
     */
    override fun hasDataChange(): Boolean {
        return false
    }

    /**
     * 自選股群組排序
     *
     * @param docNoList List<String>
     *
     * @return Result
     */
    override suspend fun sortCustomGroup(docNoList: List<String>): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // This operation reports nothing to the analytics listener, on success or on failure.
            runCatching {
                // Each docNo is looked up in the cache, and the groups are sent in the given
                // order. Here the lookups are inside runCatching, so any error they throw becomes
                // a failed Result.
                val result = api.sortCustomGroup(setting.groupType.toCustomGroupType(), docNoList.map { cache.get(it) }).getOrThrow()
                if (result.isTaskSuccess) {
                    // Only a successful task reorders the cache; otherwise the list comes back in
                    // its old order.
                    cache.updateOrder(docNoList)
                }
                cache.getAll(setting.groupType.marketType)
            }
        }
    }

    /**
     * 排序群組內股票
     *
     * @param docNo 群組的id
     * @param stockNoList 排序後的股票清單
     *
     * @return Result
     */
    override suspend fun sortStockInGroup(
        docNo: String,
        stockNoList: List<String>
    ): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            val originData = cache.get(docNo = docNo)
            // The new order replaces the whole stock list. A group holding ["A", "B", "C"] sorted
            // as ["C", "A"] is sent as ["C", "A"] and, on success, cached that way; nothing here
            // checks that the same stocks are present.
            val dataNeedBeUpdate = originData.copy(stockList = stockNoList)
            runCatching {
                val result = api.sortStockInGroup(setting.groupType.toCustomGroupType(), dataNeedBeUpdate).getOrThrow()
                if (!result.isTaskSuccess) {
                    // The listener gets both the cached order before the change and the requested
                    // order.
                    analyticsListener?.sortStockInGroup(
                        groupId = docNo,
                        beforeSortingStockIdList = originData.stockList,
                        afterSortingStockIdList = stockNoList,
                        error = IllegalStateException("排序群組內股票失敗")
                    )
                } else {
                    cache.updateStocks(docNo, stockNoList)
                    analyticsListener?.sortStockInGroup(
                        groupId = docNo,
                        beforeSortingStockIdList = originData.stockList,
                        afterSortingStockIdList = stockNoList,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.sortStockInGroup(
                    groupId = docNo,
                    beforeSortingStockIdList = originData.stockList,
                    afterSortingStockIdList = stockNoList,
                    error = it
                )
            }
        }
    }

    /**
     * 在群組間移動股票
     *
     * @param moveStockFromGroupId 股票要從哪個群組移動的 的ID
     * @param moveStockToGroupId 移動到哪個群組
     * @param stockNo 移動股票
     *
     * @return Result
     */
    override suspend fun transferStockToAnotherGroup(
        moveStockFromGroupId: String,
        moveStockToGroupId: String,
        stockNo: String
    ): Result<List<CustomGroupData>> {
        return withContext(
            context = dispatcher.compute()
        ) {
            // Both groups are read from the cache before the request, and both reads sit outside
            // runCatching.
            val originDataFrom = cache.get(docNo = moveStockFromGroupId)
            val originDataTarget = cache.get(docNo = moveStockToGroupId)
            // stockNo is removed from its first place in the source copy and appended to the end
            // of the target copy. For example, source ["A", "B"] and target ["C"], moving "B",
            // become ["A"] and ["C", "B"].
            val newDataFrom = originDataFrom.copy(stockList = originDataFrom.stockList.toMutableList().apply { remove(stockNo) })
            val newDataTarget = originDataTarget.copy(stockList = originDataTarget.stockList.toMutableList().apply { add(stockNo) })
            runCatching {
                // Both updated groups go to the server in a single call.
                val result = api.transferStockToAnotherGroup(
                    setting.groupType.toCustomGroupType(),
                    newDataFrom,
                    newDataTarget
                ).getOrThrow()

                if (!result.isTaskSuccess) {
                    analyticsListener?.transferStockToAnotherGroup(
                        beforeMovingGroupId = moveStockFromGroupId,
                        afterMovingGroupId = moveStockToGroupId,
                        stockId = stockNo,
                        error = IllegalStateException("在群組間移動股票失敗")
                    )
                } else {
                    // The cache applies the move from the two ids and stockNo itself, not from the
                    // two lists built above.
                    cache.transferStocksToAnotherGroup(moveStockFromGroupId, moveStockToGroupId, stockNo)
                    analyticsListener?.transferStockToAnotherGroup(
                        beforeMovingGroupId = moveStockFromGroupId,
                        afterMovingGroupId = moveStockToGroupId,
                        stockId = stockNo,
                        error = null
                    )
                }
                cache.getAll(setting.groupType.marketType)
            }.onFailure {
                analyticsListener?.transferStockToAnotherGroup(
                    beforeMovingGroupId = moveStockFromGroupId,
                    afterMovingGroupId = moveStockToGroupId,
                    stockId = stockNo,
                    error = it
                )
            }
        }
    }

    // endregion
}
