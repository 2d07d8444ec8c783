/*
 * Runs a stock search screen: typing in the edit text drives SearchViewModel searches and switches
 * the page between a search-result list and a history list with hot-search chips. onCreate reads
 * the arguments written by newInstance, such as the style, callbacks, position and flags.
 * onViewCreated then wires listeners, the edit text, both adapters and the styles, and finally
 * observes the view model's LiveData. Both lists share one click-callback class, tagged with From,
 * which picks the logged event and the isFromHistory flag. When back handling is requested, a back
 * press sets the activity result from viewModel.hasDataChange() and finishes the activity.
 */
package com.privovio.cunstomgroup.page.search

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.FragmentSearchBinding
import com.privovio.cunstomgroup.databinding.LayoutHotSearchFlexboxBinding
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntryComparator
import com.privovio.cunstomgroup.recyclerview.search.IClickSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.PaddingDividerItemDecoration
import com.privovio.cunstomgroup.recyclerview.search.SearchAdapter
import com.privovio.cunstomgroup.recyclerview.search.Status
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * View work goes through _binding between onCreateView and onDestroyView. searchViewStyle is
 * assigned only inside the arguments block of onCreate, and newInstance always supplies arguments.
 */
class SearchFragment : Fragment() {

    /**
     * 跳轉至個股資料頁
     */
    private var goToSingleDataPage: IGoToSingleDataPage? = null

    /**
     * 顯示資料來源
     */
    enum class From {
        /**
         * HISTORY tags clicks from searchHistoryAdapter and SEARCH tags clicks from searchAdapter;
         * see setupAdapters.
         */
        HISTORY,
        SEARCH
    }

    /**
     * Non-null only from onCreateView until onDestroyView, which sets it back to null.
     */
    private var _binding: FragmentSearchBinding? = null
    /**
     * Koin-provided view model, resolved lazily on first access and scoped to this fragment.
     */
    private val viewModel by viewModel<SearchViewModel>()
    /**
     * Created in setupAdapters, which onViewCreated calls before attaching the LiveData observers
     * that feed it.
     */
    private lateinit var searchAdapter: SearchAdapter
    /**
     * Fed by the searchHistory observer through onHistory.
     */
    private lateinit var searchHistoryAdapter: SearchAdapter
    /**
     * Built in onViewCreated before bindListeners, because the touch listeners of both lists
     * forward events to this one detector.
     */
    private lateinit var searchTouchDetector: GestureDetectorCompat
    /**
     * Read from the arguments; falls back to a default SearchViewStyle when the bundle has no
     * style.
     */
    private lateinit var searchViewStyle: SearchViewStyle
    /**
     * Null hides the add buttons in both adapters; non-null supplies the add-stock dialog.
     */
    private var addStock: IAddStock? = null
    /**
     * Decides in onCreate whether a back-press callback is registered at all.
     */
    private var needHandleBackPress: Boolean = false
    /**
     * Forwarded unchanged to the add-stock dialog; stays -1 when the argument is absent.
     */
    private var position: Int = -1

    /**
     * 開始拖動清單時關閉鍵盤
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only the start of a user drag closes the keyboard. A fling first reports DRAGGING and
        // then SETTLING, so the keyboard closes once, at DRAGGING.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
            when {
                isScrolling -> {
                    requireActivity().closeKeyBoard()
                }
                else -> {

                }
            }
        }
    }

    /**
     * 處理recyclerView決定為點擊或是拖動
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Fires when a tap is released, not for scrolls. Returning true makes the detector's
        // onTouchEvent report the tap, so the list touch listeners call performClick.
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            requireActivity().closeKeyBoard()
            return true
        }
    }

    /**
     * 排除的熱門個股清單
     */
    private var excludeHotSearchList: ArrayList<String> = arrayListOf()

    /**
     * 是否要顯示熱門個股清單
     */
    private var showPopularSearch = true

    /**
     * Throws NullPointerException if used outside the view lifecycle, for example from a callback
     * that runs after onDestroyView.
     */
    private val binding: FragmentSearchBinding get() = _binding!!

    /**
     * Rebuilds the chips only for a non-empty list, so an empty emission leaves the previous chips
     * on screen. The entries are ordered by HotSearchEntryComparator and added in that order.
     */
    private fun bindHotSearchEntries(hotEntries: List<HotSearchEntry>) {
        if (hotEntries.isNotEmpty()) {
            //清空flexbox
            binding.hotSearchFlexboxLayout.removeAllViews()
            //sort
            val sortedEntries = hotEntries.sortedWith(HotSearchEntryComparator())
            // The inflater, icon and colors are resolved once, before the loop, and reused for
            // every chip.
            val inflater = LayoutInflater.from(requireContext())
            val drawable =
                ContextCompat.getDrawable(
                    requireContext(),
                    searchViewStyle.popularStockCellStyle.topThreeIcon
                )
            val backgroundColor =
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularStockCellStyle.backgroundColor
                )
            val textColor =
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularStockCellStyle.textColor
                )
            sortedEntries.forEach { entry ->

                val itemBinding = LayoutHotSearchFlexboxBinding.inflate(
                    inflater, binding.hotSearchFlexboxLayout, false
                ).apply {
                    // Ranks 1, 2 and 3 show the top-three icon; for rank 4 and above the image
                    // view keeps the visibility its layout defines.
                    if (entry.rank <= 3) {
                        topThreeImageView.apply {
                            this.isVisible = true
                            setImageDrawable(drawable)
                        }
                    }
                    //設置顏色
                    root.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                    hotSearchTitleTextView.apply {
                        text = entry.name
                        setTextColor(textColor)
                    }
                    // Only the entry's key and name are used. Language and market type are fixed
                    // to TRADITIONAL_CHINESE and MarketType.Unknown when the stock is added to
                    // history.
                    root.setOnClickListener {
                        CustomGroupLogger.onEvent(Search.clickPopularStock())
                        viewModel.addHistory(
                            commKey = entry.key,
                            stockName = entry.name,
                            language = Language.TRADITIONAL_CHINESE,
                            marketType = MarketType.Unknown
                        )
                        // With no goToSingleDataPage there is no navigation, but the history entry
                        // above is still recorded.
                        goToSingleDataPage?.onClick(
                            requireActivity(),
                            key = entry.key,
                            name = entry.name
                        )
                    }
                }

                // The chip was inflated with attachToParent false, so it is added here explicitly,
                // keeping the sorted order.
                binding.hotSearchFlexboxLayout.addView(itemBinding.root)
            }
        }
    }

    /**
     * 設定歷史搜尋標題
     */
    private fun bindHistoryTitle() {
        // Runs on every searchHistory emission. It reapplies the colors, and setOnClickListener
        // replaces the previous clear listener rather than stacking another one.
        binding.apply {

            searchHistoryTitleInclude.apply {
                searchHistoryTitleTextView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        searchViewStyle.historyTitleTextColor
                    )
                )
                val colorStateList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            searchViewStyle.historyClearIconColor
                        )
                    )
                garbageImageView.imageTintList = colorStateList

                historyTitleContainerConstraintLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        searchViewStyle.historyTitleBackgroundColor
                    )
                )

                // The cleared list reaches the screen through the searchHistory observer, not
                // through this listener.
                garbageTouchView.setOnClickListener {
                    CustomGroupLogger.onEvent(Search.clickClearHistory())
                    viewModel.clearHistory()
                }
            }

        }
    }

    /**
     * 設定result title
     * @param title [String]
     */
    private fun showSearchResultTitle(title: String) {
        // Called from the searchKey observer. The key is formatted into the result-title string
        // resource.
        val titleBackgroundColor =
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.searchResultTitleBackgroundColor
            )
        val titleTextColor =
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.searchResultTitleTextColor
            )
        binding.layoutSearchResultTitleInclude.searchResultContainerConstrainLayout.setBackgroundColor(
            titleBackgroundColor
        )
        binding.layoutSearchResultTitleInclude.searchResultTextView.apply {
            setTextColor(titleTextColor)
            text =
                getString(
                    R.string.custom_group_kit_search_page_search_result_title,
                    title
                )
        }
    }

    /**
     * 初始化EditText
     */
    @ExperimentalCoroutinesApi
    private fun setupSearchEditText() {
        // Typing drives the mode switch and the searches. The IME search action can also search.
        binding.searchEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Text that is blank, including text made only of spaces, leaves search mode and
                // hides the clear icon without searching. Any other text searches with the raw
                // string. For example, "  " gives no search, while " 23" calls search(" 23") with
                // its leading space.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    when {
                        s.isBlank() -> {
                            setClearIconVisibility(View.GONE)
                            setSearchMode(false)
                        }
                        else -> {
                            setSearchMode(true)
                            setClearIconVisibility(View.VISIBLE)
                            viewModel.search(s.toString())
                        }
                    }
                }

            })
            // The IME search action searches the current text as it is, even when it is blank.
            // Returning true consumes the action, and any other action returns false so the
            // default IME handling applies.
            setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        viewModel.search(v.text.toString())
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    /**
     * 初始化search及歷史搜尋的adapter
     */
    private fun setupAdapters() {
        // Add buttons appear in both lists only when addStock is non-null. newInstance defaults it
        // to AddStockDialogFragment.Factory(), so callers must pass null explicitly to hide them.
        val isNeedHandlerAddStock = addStock != null
        searchAdapter = SearchAdapter(
            resultList = arrayListOf(),
            clickListener = SearchClickEntryCallback(From.SEARCH),
            styleSetting = searchViewStyle,
            isShowAddButton = isNeedHandlerAddStock
        )
        searchHistoryAdapter = SearchAdapter(
            resultList = arrayListOf(),
            clickListener = SearchClickEntryCallback(From.HISTORY),
            styleSetting = searchViewStyle,
            isShowAddButton = isNeedHandlerAddStock
        )
        //搜尋結果
        binding.searchRecyclerView.also {
            // A tint id of 0 leaves the result-list divider drawable in its own colors.
            val itemDecoration = R.drawable.shape_search_itemdecoration
            setupRecyclerView(
                recyclerView = it,
                adapter = searchAdapter,
                drawableResId = itemDecoration,
                tintColorResId = 0
            )
        }
        //歷史搜尋
        binding.searchHistoryRecyclerView.also {
            // The history divider is tinted with the style's divideLineColor.
            val itemDecoration = R.drawable.shape_search_history_itemdecoration
            setupRecyclerView(
                recyclerView = it,
                adapter = searchHistoryAdapter,
                drawableResId = itemDecoration,
                tintColorResId = searchViewStyle.historyCellStyle.divideLineColor
            )
        }
    }

    /**
     * 套件各個view的style設定
     */
    private fun applyViewStyles() {
        // Runs after setupAdapters. Its last step syncs the hot-search and history area with the
        // text currently in the edit text.
        binding.apply {
            //container背景
            searchContainerConstraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.backgroundColor
                )
            )
            //searchEditText
            SearchEditTextStyle.appendStyleToView(
                editText = searchEditText,
                editStyle = searchViewStyle.searchEditTextStyle
            )
            //熱門個股標題
            hotSearchTitleInclude.apply {
                hotSearchResultTitleTextView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        searchViewStyle.popularSearchTitleTextColor
                    )
                )
                //標題背景
                popularTitleContainerConstraintLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        searchViewStyle.popularSearchTitleBackgroundColor
                    )
                )
            }
            //x圖案
            searchClearImageView.setImageResource(searchViewStyle.searchEditTextStyle.inputClearIcon)
            //flexbox背景
            popularZoneBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularSearchBackgroundColor
                )
            )
            //歷史紀錄背景色
            searchHistoryRecyclerView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyBackgroundColor
                )
            )
            //搜尋recyclerview
            searchRecyclerView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.searchBackgroundColor
                )
            )

            //依輸入內容決定熱門個股與歷史搜尋區塊是否顯示
            val length = searchEditText.text.length
            // Any non-empty text counts as searching here, even spaces, because only the length is
            // checked.
            updateHotSearchGroupVis(isSearch = length > 0)
        }
    }

    /**
     * An inner class, so it can reach viewModel, addStock, position and goToSingleDataPage. One
     * instance is created per adapter, each with its own From tag.
     */
    private inner class SearchClickEntryCallback(private val from: From) : IClickSearchEntry {
        /**
         * 點擊個股
         */
        override fun onClick(
            key: String,
            name: String,
            language: Language,
            marketType: MarketType
        ) {
            // Only the logged event depends on the source. Recording history and navigating are
            // the same for both lists.
            when (from) {
                From.HISTORY -> {
                    CustomGroupLogger.onEvent(Search.clickHistoryStock())
                }
                From.SEARCH -> {
                    CustomGroupLogger.onEvent(Search.clickSearchStock())
                }
            }
            // A click on a history row records the same stock again. How duplicates are handled is
            // left to the view model.
            viewModel.addHistory(
                commKey = key,
                stockName = name,
                language = language,
                marketType = marketType
            )
            // No navigation happens when goToSingleDataPage was not supplied.
            goToSingleDataPage?.onClick(
                requireActivity(),
                key = key,
                name = name
            )
        }

        /**
         * 點擊新增為自選股
         */
        override fun onImageClick(
            status: Status,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType
        ) {
            // Logs the source-specific event and yields the flag passed to the dialog, true only
            // for the history list.
            val isFromHistory = when (from) {
                From.HISTORY -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromHistory())
                    true
                }
                From.SEARCH -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromSearch())
                    false
                }
            }

            // A dialog is shown only when addStock is set and returns a fragment. The position
            // from the arguments picks the target group.
            addStock?.getAddStockDialogFragment(
                isFromHistory = isFromHistory,
                key = key,
                name = name,
                language = language,
                marketType = marketType,
                position = position
            )?.show(
                parentFragmentManager,
                "AddEntryDialogFragment"
            )
        }

    }

    /**
     * x圖案icon設定
     */
    private fun setClearIconVisibility(visibility: Int) {
        // The icon and its touch target are toggled together, because the click listener sits on
        // the touch view.
        binding.searchClearImageView.visibility = visibility
        binding.searchClearTouchView.visibility = visibility
    }

    /**
     * 根據groupType以及搜尋狀態模式更動ui顯示部分
     */
    private fun updateHotSearchGroupVis(isSearch: Boolean) {
        //美股不顯示熱門個股與歷史搜尋區塊
        if (viewModel.customGroupSetting.groupType == GroupType.Us) {
            // Us groups always hide the area, whatever isSearch is. For example, Us with isSearch
            // false still gives GONE.
            binding.hotSearchHistoryGroup.visibility = View.GONE
            return
        }
        // For other group types the area is visible only while not searching.
        val isShowGroup = !isSearch
        binding.hotSearchHistoryGroup.isVisible = isShowGroup
    }

    /**
     * 設置事件監聽
     */
    private fun bindListeners() {

        // Taps on the container and on the two title areas close the keyboard.
        binding.apply {
            searchContainerConstraintLayout.setOnClickListener {
                requireActivity().closeKeyBoard()
            }
            //熱門個股area
            hotSearchTitleContainerFrameLayout.setOnClickListener {
                requireActivity().closeKeyBoard()
            }
            //歷史搜尋area
            searchHistoryTitleContainerFrameLayout.setOnClickListener {
                requireActivity().closeKeyBoard()
            }
            //歷史清單list
            searchHistoryRecyclerView.setOnTouchListener { v, event ->
                when {
                    // When the detector reports a single tap, the result of performClick is
                    // returned and the event counts as handled. Every other event returns false,
                    // so the RecyclerView still scrolls and handles item touches.
                    searchTouchDetector.onTouchEvent(event) -> {
                        v.performClick()
                    }
                    else -> {
                        false
                    }
                }
            }
            //結果清單list
            searchRecyclerView.setOnTouchListener { v, event ->
                when {
                    // Same tap forwarding as the history list, using the shared detector.
                    searchTouchDetector.onTouchEvent(event) -> {
                        v.performClick()
                    }
                    else -> {
                        false
                    }
                }
            }
            //點擊x
            searchClearTouchView.setOnClickListener {
                // Clearing the text fires afterTextChanged with blank text, which leaves search
                // mode and hides the clear icon.
                searchEditText.text.clear()
            }
            //搜尋recyclerView
            searchRecyclerView.addOnScrollListener(scrollListener)
            //歷史紀錄recyclerView
            searchHistoryRecyclerView.addOnScrollListener(scrollListener)
        }
    }

    /**
     * 設定搜尋模式, 顯示搜尋結果相關view, 並隱藏歷史搜尋, 熱門個股等
     */
    private fun setSearchMode(isSearchMode: Boolean) {
        // searchGroup and searchHistoryGroup are always opposite. The hot-search area is then
        // updated for the same mode.
        binding.apply {
            if (isSearchMode) {
                searchGroup.visibility = View.VISIBLE
                searchHistoryGroup.visibility = View.GONE
            } else {
                searchGroup.visibility = View.GONE
                searchHistoryGroup.visibility = View.VISIBLE
            }
            updateHotSearchGroupVis(isSearch = isSearchMode)
        }
    }

    /**
     * 設置recycler view
     */
    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        @DrawableRes drawableResId: Int,
        tintColorResId: Int
    ) {
        // Each call adds one more divider decoration, so this should run once per RecyclerView.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The divider is built with the result-list drawable. It is replaced below whenever
        // drawableResId resolves to a drawable.
        val divider = PaddingDividerItemDecoration(
            context = requireContext(),
            drawable = R.drawable.shape_search_itemdecoration,
            orientation = DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            drawableResId
        )
        drawable?.apply {
            // 0 means no color resource, so no tint is applied.
            if (tintColorResId != 0) {
                setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        tintColorResId
                    )
                )
            }

            divider.setDrawable(this)
        }
        // The same dimension pads both sides. toInt truncates, so 15.7px becomes 15.
        val padding =
            resources.getDimension(R.dimen.search_itemDecoration_padding)
                .toInt()
        divider.paddingLeft = padding
        divider.paddingRight = padding
        recyclerView.addItemDecoration(divider)
    }

    /**
     * Missing keys fall back to position -1, the default style, false flags and an empty exclude
     * list. getBoolean yields false for an absent ARG_IS_SHOW_POPULATE, although newInstance
     * always writes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            goToSingleDataPage = getParcelable(ARG_GO_TO_SINGLE_DATA_PAGE)
            position = getInt(ARG_POSITION, -1)
            searchViewStyle =
                (getParcelable(ARG_SEARCH_VIEW_STYLE)
                    ?: SearchViewStyle())

            addStock =
                getParcelable(ARG_I_ADD_STOCK_DIALOG)
            needHandleBackPress = getBoolean(ARG_IS_NEED_HANDLER_BACK_PRESS)
            excludeHotSearchList = getStringArrayList(ARG_EXCLUDE_HOT_SEARCH_LIST) ?: arrayListOf()
            showPopularSearch = getBoolean(ARG_IS_SHOW_POPULATE)
        }
        // The callback is registered only when requested. With this fragment as lifecycle owner,
        // the dispatcher drops it when the fragment is destroyed.
        if (!needHandleBackPress) {
            return
        }
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // RESULT_OK tells the caller that data changed, and RESULT_CANCELED that nothing
                // did. The activity finishes in both cases.
                if (viewModel.hasDataChange()) {
                    requireActivity().setResult(RESULT_OK)
                } else {
                    requireActivity().setResult(RESULT_CANCELED)
                }
                requireActivity().finishAfterTransition()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the FragmentManager attaches the returned root itself.
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        // Listeners are removed while binding is still valid. After _binding is nulled, any
        // binding access would throw.
        binding.apply {
            searchRecyclerView.removeOnScrollListener(scrollListener)
            searchHistoryRecyclerView.removeOnScrollListener(scrollListener)
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            //actionbar 返回
            android.R.id.home -> {
                // The home button is routed to the activity back press. When a back callback was
                // registered in onCreate, that callback runs.
                requireActivity().onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters. The detector must exist before bindListeners, and the adapters must
        // exist before the observers below can deliver data.
        super.onViewCreated(view, savedInstanceState)
        //紀錄訪問page
        CustomGroupLogger.onEvent(Search.pageIn())
        //初始化點擊檢測器
        searchTouchDetector = GestureDetectorCompat(requireContext(), gestureListener)
        //設置listener
        bindListeners()
        //設置EditText
        setupSearchEditText()
        //初始化search及歷史搜尋的adapter
        setupAdapters()
        //設定樣式
        applyViewStyles()

        //設定viewModel
        viewModel.apply {
            //搜尋結果callback
            searchResult.observe(viewLifecycleOwner) { result ->
                //顯示搜尋結果
                searchAdapter.onResultChange(result = result)
                // Every new result list is shown from its first row.
                binding.searchRecyclerView.scrollToPosition(0)
            }
            //歷史搜尋更新callback
            searchHistory.observe(viewLifecycleOwner) { history ->
                searchHistoryAdapter.onHistory(history = history)
                // The title is restyled on every history update.
                bindHistoryTitle()
            }
            //熱門個股更新callback
            hotSearchList.observe(viewLifecycleOwner) { hotEntries ->
                bindHotSearchEntries(hotEntries)
            }
            //搜尋text變更callback, 更新搜尋結果的標題
            searchKey.observe(viewLifecycleOwner) { key ->
                showSearchResultTitle(key)
                // A new key clears the shown rows, so results for the old key are not displayed
                // until the next searchResult emission.
                searchAdapter.onResultChange(emptyList())
            }
            //自選股錯誤callback
            customGroupError.observe(viewLifecycleOwner) { error ->
                if (error == null) return@observe
                // The action name and the failure string are joined with no separator.
                val actionDescription = getString(error.api.getActionName())
                val failedDescription = getString(R.string.custom_group_kit_fail)
                val errorMessage = actionDescription + failedDescription
                // Refresh-cache errors are ignored, server-fetch errors open a dialog with a
                // retry, and every other API shows a toast.
                when (error.api) {
                    //不做處理
                    CustomGroupApi.API.FetchCustomGroupRefreshCache -> {

                    }
                    //跳出視窗
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        // The keyboard is closed before the dialog appears. A failed retry reports
                        // back through this same observer.
                        requireActivity().closeKeyBoard()
                        AlertDialog.Builder(requireContext())
                            .setTitle(errorMessage)
                            .setMessage(R.string.custom_group_kit_search_page_error_dialog_message)
                            .setPositiveButton(R.string.custom_group_kit_search_page_error_dialog_positive) { _, _ ->
                                viewModel.fetchCustomGroupFromServer()
                            }
                            .show()
                    }
                    //toast
                    else -> {
                        Toast.makeText(
                            requireContext(),
                            errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            //取得自選股資料
            getCustomGroupData()
            // Popular stocks are requested only for Tw groups, and only when showPopularSearch is
            // true.
            if (viewModel.customGroupSetting.groupType == GroupType.Tw && showPopularSearch) {
                getPopularStocks(excludeHotSearchList)
            }
        }
        if (!showPopularSearch) {
            // The title is hidden and its container height set to 0, which collapses the area
            // while its width stays as laid out.
            binding.hotSearchTitleInclude.hotSearchResultTitleTextView.isVisible = false
            binding.hotSearchTitleContainerFrameLayout.apply {
                val params = layoutParams
                params.height = 0
                this.layoutParams = params
            }
        }
    }

    companion object {
        /**
         * Public, so callers can use it as a fragment tag.
         */
        const val TAG = "CustomGroup_SearchFragment"

        /**
         * These keys must match the reads in onCreate.
         */
        private const val ARG_GO_TO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_SEARCH_VIEW_STYLE = "arg_search_viewStyle"
        private const val ARG_I_ADD_STOCK_DIALOG = "arg_i_add_stock_dialog"
        private const val ARG_IS_NEED_HANDLER_BACK_PRESS = "arg_is_need_handle_back_press"
        private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"
        private const val ARG_IS_SHOW_POPULATE = "arg_is_show_populate"

        /**
         * 取得searchFragment
         * @param position [Int] position 表示來源點, 用於新增為自選股對話框, 新增至哪個自選股分類
         * @param iGoToSingleDataPage [IGoToSingleDataPage] 跳轉至個股資料頁
         * @param searchStyle [SearchViewStyle] 套件樣式設置
         * @param iAddStock [IAddStock] 用於控制是否支援新增自選股, 並提供對話框
         * @param isNeedHandlerBackPress [Boolean] 是否由此頁處理返回鍵, 返回時依資料是否變更設定result
         * @param excludeHotSearchList [ArrayList] 排除的熱門個股清單
         * @param isShowPopularSearch [Boolean] 是否顯示熱門個股
         *
         * @return [SearchFragment]
         */
        @JvmStatic
        fun newInstance(
            position: Int = -1,
            iGoToSingleDataPage: IGoToSingleDataPage?,
            searchStyle: SearchViewStyle = SearchViewStyle(),
            iAddStock: IAddStock? = AddStockDialogFragment.Factory(),
            isNeedHandlerBackPress: Boolean = false,
            excludeHotSearchList: ArrayList<String> = arrayListOf(),
            isShowPopularSearch: Boolean = true
        ): SearchFragment {
            // Style, navigation callback and add-stock callback are read back with getParcelable,
            // so the objects passed in must be Parcelable. bundleOf rejects value types that a
            // Bundle cannot hold.
            return SearchFragment().apply {
                arguments = bundleOf(
                    ARG_GO_TO_SINGLE_DATA_PAGE to iGoToSingleDataPage,
                    ARG_POSITION to position,
                    ARG_SEARCH_VIEW_STYLE to searchStyle,
                    ARG_I_ADD_STOCK_DIALOG to iAddStock,
                    ARG_IS_NEED_HANDLER_BACK_PRESS to isNeedHandlerBackPress,
                    ARG_EXCLUDE_HOT_SEARCH_LIST to excludeHotSearchList,
                    ARG_IS_SHOW_POPULATE to isShowPopularSearch,
                )
            }
        }
    }
}
