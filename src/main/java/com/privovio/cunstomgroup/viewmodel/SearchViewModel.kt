/*
 * Backs a search screen. Typed keywords go through search() into a conflated broadcast channel,
 * which searchFlow reads with a 300 ms debounce, and each result is exposed as SearchEntry items
 * through searchResult. The same class also exposes search history, a popular-stock ranking and
 * custom-group sync, all as LiveData. Failures from the keyword search go through handleError into
 * fetchError on the main thread, while custom-group failures surface through customGroupError. The
 * lazy LiveData properties build their flows only on first access, and the flows are collected
 * only while observed.
 */
package com.privovio.cunstomgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchModule
import com.privovio.cunstomgroup.model.search.SearchModule.Error
import com.privovio.cunstomgroup.model.search.SearchModule.ErrorCode
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.SearchEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import retrofit2.HttpException

/**
 * 搜索頁的ViewModel
 * 用來搜尋輸入關鍵字
 */
internal class SearchViewModel(
    /**
     * 取得熱門搜尋
     */
    private val popularSearchUseCase: PopularSearchUseCase,

    /**
     * 自選提供
     */
    private val iCustomGroupProvider: ICustomGroupProvider,

    /**
     * 搜尋資料提供
     */
    private val iSearchProvider: ISearchProvider,

    /**
     * 自選設定
     */
    val customGroupSetting: CustomGroupSetting
) : ViewModel() {

    /**
     * 版本號
     */
    private var versionCode = 0

    /**
     * 熱門搜尋列表
     */
    private val hotSearchMutable: MutableLiveData<List<HotSearchEntry>> by lazy {
        MutableLiveData<List<HotSearchEntry>>().apply {
            value = emptyList()
        }
    }
    val hotSearchList: LiveData<List<HotSearchEntry>> = hotSearchMutable

    /**
     * 自選錯誤訊息
     */
    private val customGroupErrorMutable: MutableLiveData<CustomGroupApiErrorException> by lazy {
        MutableLiveData<CustomGroupApiErrorException>().apply {
            value = null
        }
    }
    val customGroupError: LiveData<CustomGroupApiErrorException> = customGroupErrorMutable

    /**
     * 搜尋發送的Channel
     */
    private val searchChannel: BroadcastChannel<String> by lazy {
        BroadcastChannel<String>(Channel.CONFLATED)
    }

    /**
     * 搜尋結果Flow
     */
    private val searchFlow: Flow<List<SearchEntry>> by lazy {
        // Each collection opens its own channel subscription, and because the channel is CONFLATED
        // only the newest key is kept. With debounce, typing "a", "ab" and "abc" less than 300 ms
        // apart searches only "abc", and mapLatest cancels a search still running when a newer key
        // arrives. An exception escaping mapLatest reaches handleError through catch, and the flow
        // then completes, so results stop updating.
        flow { emitAll(searchChannel.openSubscription()) }
            .flowOn(Dispatchers.Default)
            .debounce(300L)
            .mapLatest { queryKey ->
                val result = searchModule().search(queryKey = queryKey)
                // A failed search becomes an empty list, so the UI clears its old results, while
                // the error is published through fetchError.
                val entryList = result.fold(
                    onSuccess = { resultList ->
                        resultList.map { entry ->
                            SearchEntry(entry.commKey, entry.commName, entry.language, entry.marketType)
                        }
                    },
                    onFailure = { throwable ->
                        handleError(throwable)
                        emptyList()
                    }
                )
                entryList
            }.catch { throwable ->
                handleError(throwable)
            }
    }
    private val searchResultLazy: LiveData<List<SearchEntry>> by lazy {
        // No context is passed, so collection runs on the main dispatcher and starts only when
        // searchResult gains an active observer.
        searchFlow.asLiveData()
    }
    /**
     * 取得搜尋結果
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    val searchResult: LiveData<List<SearchEntry>>
        get() = searchResultLazy


    /**
     * 錯誤訊息
     */
    private val fetchErrorMutable: MutableLiveData<Error?> by lazy {
        MutableLiveData<Error?>().apply {
            value = null
        }
    }

    val fetchError: LiveData<Error?>
        get() = fetchErrorMutable

    /**
     * 搜尋歷史紀錄
     */
    private val searchHistoryLazy: LiveData<List<SearchEntry>> by lazy {
        // Language.valueOf throws for a stored name that matches no enum constant. The empty catch
        // swallows that, and the history flow then ends without further emissions. An unmatched
        // market type number falls back through orDefault.
        searchModule().historyFlow.map { historyList ->
            historyList.map { entry ->
                SearchEntry(
                    key = entry.commKey,
                    name = entry.stockName,
                    language = Language.valueOf(entry.language),
                    marketType = MarketType.fromInt(entry.marketType).orDefault()
                )
            }
        }.flowOn(Dispatchers.Default)
            .catch { }
            .asLiveData(context = viewModelScope.coroutineContext)
    }
    val searchHistory: LiveData<List<SearchEntry>>
        get() = searchHistoryLazy

    /**
     * 搜尋的字詞
     */
    private val searchKeyMutable: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = ""
        }
    }
    /**
     * Holds the last key passed to search(), set before any debounce, so the input field can be
     * restored.
     */
    var searchKey: LiveData<String> = searchKeyMutable

    @ExperimentalCoroutinesApi
    fun search(queryKey: String) {
        // The key is recorded immediately, even if debounce later drops this query in favour of a
        // newer one.
        viewModelScope.launch {
            searchKeyMutable.value = queryKey
            searchChannel.send(queryKey)
        }
    }

    /**
     * 取得熱門搜尋排行
     */
    fun getPopularStocks(excludeCondition: List<String>){
        // Duplicate exclusion keys collapse when converted to a set. Entries lacking a name, key
        // or ranking are dropped rather than shown with placeholders.
        popularSearchUseCase.getPopularStock(excludeCondition = excludeCondition.toSet())
            .map {stockPopularInfoList ->
                withContext(Dispatchers.Default){
                    //轉成UI的Data Model
                    stockPopularInfoList.mapNotNull { stock ->
                        if (stock.name != null && stock.key != null && stock.ranking != null){
                            HotSearchEntry(name = stock.name.orEmpty(), key = stock.key.orEmpty(), rank = stock.ranking ?: 0)
                        } else{
                            null
                        }
                    }
                }
            }
            .onEach { hotSearch ->
                withContext(Dispatchers.Main){
                    // LiveData.value must be set on the main thread, hence the switch back from
                    // the Default dispatcher used for mapping.
                    hotSearchMutable.value = hotSearch
                }
            }
            .catch {exception ->
                exception.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    /**
     * 處理錯誤
     */
    private suspend fun handleError(throwable: Throwable) {
        // HttpException maps to NETWORK. A ServerException with code 101 maps to
        // AUTHTOKEN_INVAILED and any other code to SERVER. EmptyBodyException and every other
        // throwable also map to SERVER.
        val error = when (throwable) {
            is HttpException -> {
                Error(throwable, ErrorCode.NETWORK)
            }
            is ServerException -> {
                if (throwable.code == 101) {
                    //Token失效
                    Error(throwable, ErrorCode.AUTHTOKEN_INVAILED)
                } else {
                    Error(throwable, ErrorCode.SERVER)
                }
            }
            is EmptyBodyException -> {
                Error(throwable, ErrorCode.SERVER)
            }
            else -> {
                Error(throwable, ErrorCode.SERVER)
            }
        }
        // Setting value requires the main thread, and callers may run on other dispatchers.
        withContext(Dispatchers.Main) {
            fetchErrorMutable.value = error
        }
    }

    private fun searchModule(): SearchModule {
        return SearchModule.getInstance(iSearchProvider)
    }

    fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    ) {
        viewModelScope.launch {
            // Runs in viewModelScope, so an unfinished write is cancelled if the ViewModel is
            // cleared.
            searchModule().addHistory(commKey, stockName, language, marketType)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            searchModule().clearHistory()
        }
    }

    fun getCustomGroupData() {
        viewModelScope.launch {
            iCustomGroupProvider.getData()
            // The version is read only after getData returns, giving hasDataChange a baseline.
            // Until this completes, versionCode stays 0.
            versionCode = iCustomGroupProvider.getVersionCode()
        }
    }

    fun hasDataChange(): Boolean {
        // For example, a baseline of 3 and a provider now reporting 4 returns true. Before any
        // baseline is set, any positive provider version counts as a change.
        return iCustomGroupProvider.getVersionCode() > versionCode
    }

    fun fetchCustomGroupFromServer() {
        viewModelScope.launch {
            // Failures that are not CustomGroupApiErrorException are ignored here, as are errors
            // from FetchCustomGroupRefreshCache.
            iCustomGroupProvider.fetchCustomGroupFromServer().onFailure { throwable ->
                if (throwable is CustomGroupApiErrorException) {
                    val api = throwable.api
                    when (api) {
                        CustomGroupApi.API.FetchCustomGroupRefreshCache -> {
                            //Nothing
                        }
                        else -> {
                            // Setting the error and then null immediately makes it a one-shot
                            // event. Only observers active at that moment receive it, and a later
                            // observer sees null.
                            customGroupErrorMutable.value = throwable
                            customGroupErrorMutable.value = null
                        }
                    }
                }
            }
        }
    }
}
