/*
 * createIntent packs the start position, the optional page callbacks, the style and the excluded
 * hot-search stocks. onCreate hands them to a SearchFragment on first creation only and then
 * listens to CustomGroupOperationViewModel. Adds report back through groupData, where a pending
 * flag decides which success event is logged. Errors report through getCustomGroupOtherError,
 * which shows a toast and drops the flag.
 */
package com.privovio.cunstomgroup.page.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.ActivitySearchBinding
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搜尋股票頁: hosts [SearchFragment] under a toolbar and adds or removes the stocks chosen in the
 * add-stock dialog. The fragment handles the back key and sets RESULT_OK when a custom group changed.
 */
class SearchActivity : AppCompatActivity(), IAddStockToCustomGroup {

    /**
     * The extra keys stay private, so callers must go through createIntent.
     */
    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_GO_TO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
        private const val ARG_SEARCH_VIEW_STYLE = "arg_search_view_style"
        private const val ARG_I_ADD_STOCK = "arg_i_add_stock"
        private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"

        /**
         * @param position 新增股票時預設加入的自選股分類
         * @param iGoToSingleDataPage 點擊股票時跳轉至個股資料頁, null 不跳轉
         * @param searchViewStyle 頁面樣式
         * @param iAddStock 新增自選股對話框, null 不支援新增
         * @param excludeHotSearchList 熱門個股中排除的股票
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            position: Int,
            iGoToSingleDataPage: IGoToSingleDataPage?,
            searchViewStyle: SearchViewStyle,
            iAddStock: IAddStock?,
            excludeHotSearchList: ArrayList<String>
        ): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra(ARG_POSITION, position)
                putExtra(ARG_GO_TO_SINGLE_DATA_PAGE, iGoToSingleDataPage)
                putExtra(ARG_SEARCH_VIEW_STYLE, searchViewStyle)
                putExtra(ARG_I_ADD_STOCK, iAddStock)
                // The excluded stocks travel as a string array list; a missing one is read back as
                // an empty list.
                putStringArrayListExtra(ARG_EXCLUDE_HOT_SEARCH_LIST, excludeHotSearchList)
            }
        }
    }

    private lateinit var binding: ActivitySearchBinding

    /**
     * This view model is scoped to this activity, and the add-stock dialog reaches it only through
     * the IAddStockToCustomGroup methods below.
     */
    private val viewModel: CustomGroupOperationViewModel by viewModel()

    /**
     * Whether the stock being added came from history; set while an add is on its way, so the
     * success event names where it came from.
     */
    private var pendingAddFromHistory: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The style is read once because it serves both the toolbar and the fragment.
        val style = intent.getParcelableExtra<SearchViewStyle>(ARG_SEARCH_VIEW_STYLE) ?: SearchViewStyle()
        applyStyle(style)

        // On recreation the fragment manager restores SearchFragment with its arguments, so
        // building it again here would replace the restored one.
        if (savedInstanceState == null) {
            // A missing position is passed on as -1.
            val fragment = SearchFragment.newInstance(
                position = intent.getIntExtra(ARG_POSITION, -1),
                iGoToSingleDataPage = intent.getParcelableExtra<IGoToSingleDataPage>(ARG_GO_TO_SINGLE_DATA_PAGE),
                searchStyle = style,
                iAddStock = intent.getParcelableExtra<IAddStock>(ARG_I_ADD_STOCK),
                isNeedHandlerBackPress = true,
                excludeHotSearchList = intent.getStringArrayListExtra(ARG_EXCLUDE_HOT_SEARCH_LIST) ?: arrayListOf()
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.search_fragmentContainerView, fragment, SearchFragment.TAG)
                .commit()
        }

        viewModel.groupData.observe(this) {
            // An update with no add pending, such as the first load or a removal, logs nothing.
            // Clearing the flag makes each add log at most one event.
            val fromHistory = pendingAddFromHistory ?: return@observe
            pendingAddFromHistory = null
            CustomGroupLogger.onEvent(
                if (fromHistory) Search.addStockSuccessFromHistory() else Search.addStockSuccessFromSearch()
            )
        }
        viewModel.getCustomGroupOtherError.observe(this) { error ->
            error ?: return@observe
            // Cleared so that a failed add is not logged as a success when the next group list
            // arrives.
            pendingAddFromHistory = null
            // The message is the failed action's name followed by the fail text.
            Toast.makeText(
                this,
                getString(error.api.getActionName()) + getString(R.string.custom_group_kit_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun applyStyle(style: SearchViewStyle) {
        setSupportActionBar(binding.searchToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.searchToolbar.setBackgroundColor(ContextCompat.getColor(this, style.backgroundColor))
        binding.searchToolbar.navigationIcon?.mutate()?.setTint(ContextCompat.getColor(this, style.backImageColor))
        binding.toolbarTitleTextView.setText(style.title)
        binding.toolbarTitleTextView.setTextColor(ContextCompat.getColor(this, style.titleColor))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow goes the way of the back key, where SearchFragment sets the
        // result.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getCustomGroupData(): MutableList<CustomGroupData> {
        // Returns a copy, so the dialog can change its list without touching the view model's
        // value.
        return viewModel.groupData.value.orEmpty().toMutableList()
    }

    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        // Set before the call so the flag is in place when groupData reports the result. A second
        // add made before the first returns overwrites it.
        pendingAddFromHistory = isFromHistory
        viewModel.addStockInGroup(docNo, commKey)
    }

    override fun removeEntryFromCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        // Removals leave pendingAddFromHistory untouched, so they log no success event of their
        // own.
        viewModel.deleteStockInGroup(docNo, commKey)
    }
}
