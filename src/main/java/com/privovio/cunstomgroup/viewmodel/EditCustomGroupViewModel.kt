/*
 * Holds the custom group list for an edit screen and turns each user edit into a provider call
 * whose result replaces that list. Every edit runs in viewModelScope and gets a Result back from
 * the provider. On success it logs an analytics event, clears related errors and publishes the
 * returned list as groupData, which drives the derived tab pairs and per-group stock entries. On
 * failure the exception goes either to a sticky fetch error or to a one-shot event. Stock display
 * names come from a separately fetched key-name map, and a version code taken at start lets the
 * screen tell whether the provider's data has moved on.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.ext.orDefaultStockName
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverLiveEvent
import com.privovio.cunstomgroup.livedata.NotifyOnlyBeforeObserverMutableLiveEvent
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import kotlinx.coroutines.launch

internal class EditCustomGroupViewModel(
    private val customGroupSetting: CustomGroupSetting,
    operationProvider: ICustomGroupProvider,
    private val keyNameRepository: KeyNameRepository
) : ViewModel() {

    private val groupProvider = operationProvider
    /**
     * Provider version recorded once in init after the first load; hasDataChange compares against
     * it, and no other method here updates it.
     */
    private var versionCode: Int = 0

    /**
     * Sticky error for the fetch and cache-refresh APIs, created on first access with a null value
     * so observers receive "no error" instead of having no value at all.
     */
    private val errorLazy = lazy {
        MutableLiveData<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }
    val getCustomGroupError: LiveData<CustomGroupApiErrorException?> get() = errorLiveData()
    /**
     * Receives failures from every API other than the two fetch APIs; resetError sets it back to
     * null after a matching success.
     */
    private val otherErrorLazy = lazy {
        NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?>().apply {
            value = null
        }
    }
    val getCustomGroupOtherError: NotifyOnlyBeforeObserverLiveEvent<CustomGroupApiErrorException?> get() = otherErrorEvent()
    private val mutableGroupData = MutableLiveData<List<CustomGroupData>>()
    val groupData: LiveData<List<CustomGroupData>> = mutableGroupData
    /**
     * Tabs are (docName, docNo) pairs; distinctUntilChanged drops an emission whose pair list
     * equals the previous one, so an edit that only reorders stocks inside a group does not
     * re-emit the tabs.
     */
    private val groupTabLazy = lazy { mutableGroupData.map { it.toGroupTabPairs() }.distinctUntilChanged() }
    val groupTab: LiveData<List<Pair<String, String>>> get() = groupTabLazy.value

    // The key name map is fetched the first time it is accessed
    private val keyNameMapLazy = lazy {
        MutableLiveData<Map<String, StockKeyName>>().apply {
            // Creating the holder starts fetchKeyNameMap, so the first read of keyNameMap or
            // keyNameMapData() both builds the holder and requests the map; the result is later
            // set on this same holder.
            this@EditCustomGroupViewModel.fetchKeyNameMap()
        }
    }
    val keyNameMap: LiveData<Map<String, StockKeyName>> get() = keyNameMapData()

    /**
     * Rebuilds the entries each time groupData emits, giving one list of EditStockEntry per group
     * in group order, e.g. groups holding stocks [a, b] and [c] become [[a, b], [c]] as entries.
     */
    val editEntryData = groupData.switchMap { list ->
        liveData {
            // Takes only the map's current value and does not observe it: before the map arrives
            // every name falls back through orDefaultStockName, and a later map update does not
            // rebuild entries until groupData emits again. This read also creates the holder and
            // starts the first fetch if nothing has yet.
            val keyNameMap = keyNameMapData().value ?: mapOf()
            val entryList = list.toList().map { custom ->
                custom.stockList.map { key ->
                    EditStockEntry(key, keyNameMap[key]?.name.orDefaultStockName())
                }
            }
            emit(entryList)
        }
    }

    /**
     * Clears any earlier fetch error, loads the provider's current groups and only then records
     * its version code, so hasDataChange starts from the state just shown.
     */
    init {
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
            val data = groupProvider.getData()
            mutableGroupData.value = data
            versionCode = groupProvider.getVersionCode()
        }
    }

    /**
     * Anything that is not a CustomGroupApiErrorException is dropped here and reaches no LiveData.
     */
    private fun handleError(error: Throwable) {
        if (error !is CustomGroupApiErrorException) return

        viewModelScope.launch {
            // The two fetch APIs set the sticky getCustomGroupError and all others the one-shot
            // getCustomGroupOtherError, matching the groups that resetError clears.
            when (error.api) {
                CustomGroupApi.API.FetchCustomGroupFromServer,
                CustomGroupApi.API.FetchCustomGroupRefreshCache -> {
                    errorLiveData().value = error
                }
                else -> {
                    otherErrorEvent().value = error
                }
            }
        }
    }

    private fun errorLiveData(): MutableLiveData<CustomGroupApiErrorException?> {
        return errorLazy.value
    }

    private fun otherErrorEvent(): NotifyOnlyBeforeObserverMutableLiveEvent<CustomGroupApiErrorException?> {
        return otherErrorLazy.value
    }

    private fun keyNameMapData(): MutableLiveData<Map<String, StockKeyName>> {
        return keyNameMapLazy.value
    }

    /**
     * Clears the holder each listed API reports into, the reverse of handleError's routing; APIs
     * in neither list are ignored.
     */
    private fun resetError(vararg apis: CustomGroupApi.API) {
        viewModelScope.launch {
            apis.forEach { api ->
                when (api) {
                    CustomGroupApi.API.AddCustomGroup,
                    CustomGroupApi.API.DeleteCustomGroup,
                    CustomGroupApi.API.SortCustomGroup,
                    CustomGroupApi.API.RenameCustomGroup,
                    CustomGroupApi.API.AddStockInGroup,
                    CustomGroupApi.API.DeleteStockInGroup,
                    CustomGroupApi.API.SortStockInGroup,
                    CustomGroupApi.API.TransferStockToAnotherGroup -> {
                        otherErrorEvent().value = null
                    }
                    CustomGroupApi.API.FetchCustomGroupRefreshCache,
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        errorLiveData().value = null
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Each edit method below has the same shape: call the provider, pass a failure to handleError,
     * and on success log the matching event, clear both that API's error and the fetch error
     * because a valid list is now shown, then publish the list.
     */
    fun addCustomGroup(docName: String) {
        viewModelScope.launch {
            groupProvider.addCustomGroup(docName).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.addGroupSuccess())
                    resetError(
                        CustomGroupApi.API.AddCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }

    fun deleteCustomGroup(docNo: String) {
        viewModelScope.launch {
            groupProvider.deleteCustomGroup(docNo).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.deleteGroupSuccess())
                    resetError(
                        CustomGroupApi.API.DeleteCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }

    fun renameCustomGroup(docNo: String, newDocName: String) {
        viewModelScope.launch {
            groupProvider.renameCustomGroup(docNo, newDocName).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.renameGroupSuccess())
                    resetError(
                        CustomGroupApi.API.RenameCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }

    fun sortCustomGroup(docNoList: List<String>) {
        viewModelScope.launch {
            groupProvider.sortCustomGroup(docNoList).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.sortGroupSuccess())
                    resetError(
                        CustomGroupApi.API.SortCustomGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }

    fun deleteStockInGroup(docNo: String, commKey: String) {
        viewModelScope.launch {
            groupProvider.deleteStockInGroup(docNo, commKey).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.deleteStockSuccess())
                    resetError(
                        CustomGroupApi.API.DeleteStockInGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }


    /**
     * Same flow as the other edits, except the error reset runs before the analytics event.
     */
    fun transferStockToAnotherGroup(fromNo: String, toNo: String, toKey: String) {
        viewModelScope.launch {
            groupProvider.transferStockToAnotherGroup(fromNo, toNo, toKey).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    resetError(CustomGroupApi.API.TransferStockToAnotherGroup, CustomGroupApi.API.FetchCustomGroupFromServer)
                    CustomGroupLogger.onEvent(EditCustomGroup.moveStockSuccess())
                    mutableGroupData.value = list
                }
            )
        }
    }


    fun sortStockInGroup(docNo: String, stockList: List<String>) {
        viewModelScope.launch {
            groupProvider.sortStockInGroup(docNo, stockList).fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    CustomGroupLogger.onEvent(EditCustomGroup.sortStockSuccess())
                    resetError(
                        CustomGroupApi.API.SortStockInGroup,
                        CustomGroupApi.API.FetchCustomGroupFromServer
                    )
                    mutableGroupData.value = list
                }
            )
        }
    }


    /**
     * Clears the sticky fetch error before the request, so a new failure is posted afresh and a
     * success leaves no stale error; unlike the edits, no event is logged.
     */
    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupFromServer)
            groupProvider.fetchCustomGroupFromServer().fold(
                onFailure = {
                    handleError(it)
                },
                onSuccess = { list ->
                    mutableGroupData.value = list
                }
            )
        }
    }

    /**
     * Stops fetchKeyNameMap from starting a second request while one is pending.
     */
    private var isFetchingKeyName = false

    fun fetchKeyNameMap() {
        // Skip while a fetch is already running
        if (isFetchingKeyName) return

        isFetchingKeyName = true

        viewModelScope.launch {
            // Only a successful result replaces the map; on failure the previous value, or none,
            // stays in place.
            keyNameRepository.getMap(customGroupSetting.groupType).onSuccess {
                keyNameMapData().value = it
            }
            // Cleared after either outcome, so a later call can retry after a failure.
            isFetchingKeyName = false
        }
    }

    /**
     * True once the provider's version code exceeds the snapshot from init, e.g. snapshot 3 and
     * provider now at 4; an equal or lower code gives false.
     */
    fun hasDataChange(): Boolean {
        return groupProvider.getVersionCode() > versionCode
    }

    /**
     * Reloads groups from the provider without a server request and clears only the cache-refresh
     * error; versionCode stays as recorded in init, so hasDataChange keeps comparing against that
     * snapshot.
     */
    fun refreshUIFromCache() {
        viewModelScope.launch {
            resetError(CustomGroupApi.API.FetchCustomGroupRefreshCache)
            val groupData = groupProvider.getData()
            mutableGroupData.value = groupData
        }
    }

    /**
     * Maps each group to (docName, docNo) in list order; an empty list gives no tabs.
     */
    private fun List<CustomGroupData>.toGroupTabPairs(): List<Pair<String, String>> {
        return map { it.docName to it.docNo }
    }

}
