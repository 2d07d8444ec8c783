/*
 * Bridges an ICustomGroupProvider and a KeyNameRepository to UI-facing LiveData for custom stock
 * groups. Each public operation launches a coroutine on viewModelScope and calls the provider. On
 * success it publishes the returned group list into groupDataLiveData, from which groupTab and
 * editEntryData are derived. On failure the throwable is routed by dealWithError into one of two
 * error streams, and resetError clears those streams per API. The page type decides which success
 * events are logged and whether cache-refresh errors are shown, while the key-name map loads
 * lazily on first access and supplies display names for edit entries.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.ext.orDefaultStockName
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverLiveEvent
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverMutableLiveEvent
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.CustomGroupProvider.PageType
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import kotlinx.coroutines.launch

/**
 * ViewModel to post api such as [CustomGroupProvider.addCustomGroup]
 *
 * Also help to log some useful info like page, action, some special handling for specific flow
 */
@Deprecated(
    message = "Deprecate and will be remove",
    replaceWith = ReplaceWith(expression = "Use ICustomGroupProvider to control whole data flow.")
)
/**
 * pageType defaults to MAIN, and only EDIT_CUSTOMGROUP triggers success logging and surfaces
 * FetchCustomGroupRefreshCache errors; customGroupSetting.groupType selects which key-name map
 * fetchKeyNameMap requests.
 */
class CustomGroupOperationViewModel(
    private val operationProvider: ICustomGroupProvider,
    private val keyNameRepository: KeyNameRepository,
    private val pageType: PageType = PageType.MAIN,
    private val customGroupSetting: CustomGroupSetting
) : ViewModel() {
    /**
     * Error data
     */
    private val errorLiveData by lazy {
        // Seeded with null so observers get an initial no-error value at once; this stream carries
        // server-fetch errors always and cache-refresh errors only on the edit page.
        MutableLiveData<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }
    private val otherErrorLiveData by lazy {
        // Receives each CustomGroupApiErrorException whose API is neither of the two fetch APIs,
        // such as add, rename, delete, sort and transfer failures; also seeded with null.
        NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }

    /**
     * Api CustomGroup data
     */
    private val groupDataLiveData by lazy {
        // Holds no initial value, so groupTab and editEntryData emit nothing until init or an
        // operation sets a list.
        MutableLiveData<List<CustomGroupData>>()
    }

    /**
     * Stock key and name mapping table
     */
    private val keyNameMapLiveData by lazy {
        MutableLiveData<Map<String, StockKeyName>>().apply {
            // The load starts on first access to this lazy property, so reading keyNameMap or
            // running the editEntryData block is what triggers it; the value stays unset until the
            // repository call succeeds.
            fetchKeyNameMap()
        }
    }

    /**
     * Version code of the provider data when this ViewModel loaded it
     */
    private var lastVersionCode = 0

    /**
     * Data need for tab, group doc name to group doc no
     */
    val groupTab: LiveData<List<Pair<String, String>>> by lazy {
        // Maps each group to (docName, docNo), e.g. groups A/1 and B/2 become [(A,1),(B,2)];
        // distinctUntilChanged drops equal lists, so an operation that leaves names and numbers
        // unchanged, such as sorting stocks inside a group, does not rebuild the tabs.
        Transformations.map(groupDataLiveData) { rawDataList ->
            rawDataList.map { data ->
                Pair(data.docName, data.docNo)
            }
        }.distinctUntilChanged()
    }

    /**
     * Read-only view of the fetch error stream; null means there is no current error.
     */
    val getCustomGroupError: LiveData<CustomGroupApiErrorException?>
        get() = errorLiveData

    val getCustomGroupOtherError: NotifyOnlyBeforeObserverLiveEvent<CustomGroupApiErrorException?>
        get() = otherErrorLiveData

    /**
     * Edit group ui data need
     */
    val editEntryData: LiveData<List<List<EditStockEntry>>> = groupData.switchMap { groupList ->
        liveData {
            // Names come from whichever map is loaded when a group list arrives, with an empty map
            // before it loads; this block does not observe keyNameMap, so a map loaded later only
            // shows up on the next group emission.
            val map = keyNameMapLiveData.value ?: mapOf()
            // Builds one entry list per group in group order, keeping each group's stock key
            // order; e.g. groups [[k1,k2],[k3]] give [[E(k1),E(k2)],[E(k3)]].
            val result = groupList.toList().map { customGroup ->
                customGroup.stockList.map { commKey ->
                    val commName = map[commKey]?.name
                    // A key missing from the map gives a null name, which orDefaultStockName turns
                    // into the fallback display name.
                    EditStockEntry(commKey, commName.orDefaultStockName())
                }
            }
            emit(result)
        }
    }

    /**
     * This is a getter with no backing field, which is why editEntryData can call it above even
     * though it is declared later.
     */
    val groupData: LiveData<List<CustomGroupData>>
        get() = groupDataLiveData

    val keyNameMap: LiveData<Map<String, StockKeyName>>
        get() = keyNameMapLiveData

    /**
     * Guards fetchKeyNameMap against overlapping loads; it is set before the launch and cleared
     * once the repository call returns.
     */
    private var keyNameLoading = false

    init {
        // Loads whatever data the provider already holds, without a server call, and records its
        // version for hasDataChange. Only this block sets lastVersionCode: e.g. if version 3 is
        // recorded here and the provider later reaches 5, hasDataChange returns true.
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
            groupDataLiveData.value = operationProvider.getData()
            lastVersionCode = operationProvider.getVersionCode()
        }
    }

    private fun dealWithError(throwable: Throwable) {
        // Throwables of any other type are dropped without touching either stream.
        if (throwable is CustomGroupApiErrorException) {
            viewModelScope.launch {
                when (throwable.api) {
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        errorLiveData.value = throwable
                    }
                    // Cache-refresh failures reach the UI only on the edit page and are ignored on
                    // every other page.
                    CustomGroupApi.API.FetchCustomGroupRefreshCache -> {
                        when (pageType) {
                            PageType.EDIT_CUSTOMGROUP -> {
                                errorLiveData.value = throwable
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                    else -> {
                        // Any API not matched above goes to the operation stream.
                        otherErrorLiveData.value = throwable
                    }
                }
            }
        }
    }

    /**
     * Clears the stream that each listed API reports to; APIs outside both groups leave the
     * streams as they are.
     */
    private fun resetError(vararg api: CustomGroupApi.API) {
        viewModelScope.launch {
            api.forEach {
                when (it) {
                    CustomGroupApi.API.FetchCustomGroupRefreshCache, CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        errorLiveData.value = null
                    }
                    CustomGroupApi.API.AddCustomGroup,
                    CustomGroupApi.API.DeleteCustomGroup,
                    CustomGroupApi.API.SortCustomGroup,
                    CustomGroupApi.API.RenameCustomGroup,
                    CustomGroupApi.API.AddStockInGroup,
                    CustomGroupApi.API.DeleteStockInGroup,
                    CustomGroupApi.API.SortStockInGroup,
                    CustomGroupApi.API.TransferStockToAnotherGroup -> otherErrorLiveData.value = null
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    fun fetchKeyNameMap() {
        // A call made while a load is in flight returns at once instead of starting a second
        // request.
        if (keyNameLoading) {
            return
        }
        keyNameLoading = true
        viewModelScope.launch {
            // Only a successful result replaces the map. On failure the previous map, or none, is
            // kept, and the flag is still cleared so a later call can retry.
            keyNameRepository.getMap(customGroupSetting.groupType).onSuccess { result ->
                keyNameMapLiveData.value = result
            }
            keyNameLoading = false
        }
    }

    /**
     * This is for check data changes or not
     */
    fun hasDataChange() = operationProvider.getVersionCode() > lastVersionCode

    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            // The fetch error is cleared before the request, so a stale error disappears while the
            // call is pending; on failure a new error replaces it and the group list keeps its
            // previous value.
            resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
            operationProvider.fetchCustomGroupFromServer().onSuccess { result ->
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * Refresh UI from data [CustomGroupProvider] already exist
     */
    fun refreshUIFromCache() {
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupRefreshCache)
            // Reads the provider's current data with no server call; lastVersionCode is not
            // updated, so hasDataChange keeps comparing against the version seen in init.
            val result = operationProvider.getData()
            groupDataLiveData.value = result
        }
    }

    /**
     * Follows the same pattern as the mutating operations below. On success it logs only on the
     * edit page, clears its own error and the server-fetch error, then publishes the provider's
     * returned list; on failure the earlier list stays and dealWithError routes the error.
     */
    fun addCustomGroup(docName: String) {
        viewModelScope.launch {
            operationProvider.addCustomGroup(docName).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.addGroupSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                // Errors are cleared only after success, so a failed retry leaves the earlier
                // error visible until dealWithError replaces it.
                resetError(
                    CustomGroupApi.API.AddCustomGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * Targets the group by docNo and takes the same success and failure path as addCustomGroup.
     */
    fun renameCustomGroup(docNo: String, newDocName: String) {
        viewModelScope.launch {
            operationProvider.renameCustomGroup(docNo, newDocName).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.renameGroupSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.RenameCustomGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * Publishes whatever list the provider returns after the delete, so groupTab drops a tab only
     * if that list does.
     */
    fun deleteCustomGroup(docNo: String) {
        viewModelScope.launch {
            operationProvider.deleteCustomGroup(docNo).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.deleteGroupSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.DeleteCustomGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * docNoList is passed through as given; the order shown is that of the list the provider
     * returns.
     */
    fun sortCustomGroup(docNoList: List<String>) {
        viewModelScope.launch {
            operationProvider.sortCustomGroup(docNoList).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.sortGroupSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.SortCustomGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    fun addStockInGroup(docNo: String, commKey: String) {
        viewModelScope.launch {
            operationProvider.addStockInGroup(docNo, commKey).onSuccess { result ->
                when (pageType) {
                    // Every page branch is empty, so adding a stock logs no event on any page;
                    // error clearing and publishing still run.
                    PageType.MAIN -> {
                        // do nothing
                    }
                    PageType.SEARCH -> {
                        // do nothing
                    }
                    PageType.EDIT_CUSTOMGROUP -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.AddStockInGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    fun deleteStockInGroup(docNo: String, commKey: String) {
        viewModelScope.launch {
            operationProvider.deleteStockInGroup(docNo, commKey).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.deleteStockSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.DeleteStockInGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * stockList is passed as the new key order for group docNo. On success, editEntryData rebuilds
     * entries in the returned order, while groupTab, whose pairs are unchanged, emits nothing.
     */
    fun sortStockInGroup(docNo: String, stockList: List<String>) {
        viewModelScope.launch {
            operationProvider.sortStockInGroup(docNo, stockList).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.sortStockSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.SortStockInGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * Passes fromNo, toNo and toKey to the provider in that order and logs the move event only on
     * the edit page.
     */
    fun transferStockToAnotherGroup(fromNo: String, toNo: String, toKey: String) {
        viewModelScope.launch {
            operationProvider.transferStockToAnotherGroup(
                fromNo,
                toNo,
                toKey
            ).onSuccess { result ->
                when (pageType) {
                    PageType.EDIT_CUSTOMGROUP -> {
                        CustomGroupLogger.onEvent(EditCustomGroup.moveStockSuccess())
                    }
                    else -> {
                        // do nothing
                    }
                }
                resetError(
                    CustomGroupApi.API.TransferStockToAnotherGroup,
                    CustomGroupApi.API.FetchCustomGroupFromServer
                )
                groupDataLiveData.value = result
            }.onFailure { throwable ->
                dealWithError(throwable)
            }
        }
    }

    /**
     * Clears the provider first, then publishes an empty list so that groupTab and editEntryData
     * both emit empty lists; the error streams and the key-name map are left untouched.
     */
    fun clearData() {
        viewModelScope.launch {
            operationProvider.clearData()
            groupDataLiveData.value = emptyList()
        }
    }
}
