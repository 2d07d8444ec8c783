/*
 * Shows the account's saved watch list of stocks in a RecyclerView that switches between a
 * one-column list with a sortable header and a two-column grid. Taps for style, sort, edit and
 * search go to CustomGroupViewModel or open other activities, and the screen redraws from the view
 * model's LiveData for style, rows and active sort property. Each resume reloads the saved list
 * and starts realtime updates. It then shows an empty or limit hint, or subscribes to the list's
 * stock keys. Each pause unsubscribes both and saves the style, and the shared BaseViewModel's
 * auth flag decides whether free accounts get a limit hint.
 */
package com.privovio.androidflowbii.view.customgroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentSingleGroupBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.customgroup.RecyclerViewStyle
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.model.sort.SortProperty
import com.privovio.androidflowbii.module.customgroup.SearchPageHelper
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.customgroup.editlist.EditListActivity
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 自選股
 */
class CustomGroupFragment : BaseViewBindingFragment<FragmentSingleGroupBinding>() {

    companion object {
        fun newInstance(): CustomGroupFragment {
            return CustomGroupFragment()
        }
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSingleGroupBinding
        = FragmentSingleGroupBinding::inflate

    /**
     * Injected through Koin; supplies the saved style, current account, per-account watch lists
     * and auth type.
     */
    private val userInfoSharedPreference by inject<UserInfoSharedPreference>()

    /** 自選股監控 */
    private var favoriteStockList: List<SingleStock> = listOf()

    /**
     * Built on first access in setupViews, after the saved style is loaded; it receives the same
     * layout manager instance that is set on the RecyclerView.
     */
    private val customGroupAdapter by lazy {
        CustomGroupAdapter(lifecycleScope, gridLayoutManager)
    }

    /**
     * The initial span count comes from recyclerViewStyle at first access, so it reflects the
     * saved style; later changes go through applyListStyle. Being a fragment-level lazy, it
     * survives view recreation.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), recyclerViewStyle.spanCount)
    }

    /**
     * Scoped to this fragment, while the BaseViewModel below is shared through the qualifier and
     * carries the auth state.
     */
    private val customGroupViewModel by viewModel<CustomGroupViewModel>()

    private val baseViewModel by sharedViewModel<BaseViewModel>(qualifier = BASE_VIEW_MODEL_QUALIFIER)

    /**
     * Last auth value seen; starts true, so a resume before the first emission treats the user as
     * authorized.
     */
    private var hasAuth = true

    /**
     * Mirrors listShowStyle and is written back to preferences in onPause.
     */
    private var recyclerViewStyle = RecyclerViewStyle.LINEAR_STYLE

    /**
     * The four header views whose end icons are reset on every sort change; filled in setupViews.
     */
    private var sortTitleViews = listOf<TextView>()

    /**
     * 更新列表風格
     */
    private fun applyListStyle() {
        // The unchanged params are reassigned below, which requests a new layout pass after the
        // span change.
        val lp = binding.singleGroupRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        binding.singleGroupRecyclerView.apply {
            when (recyclerViewStyle) {
                RecyclerViewStyle.LINEAR_STYLE -> {
                    binding.stockItemTitleConstraintLayout.visibility = View.VISIBLE
                    // Linear mode is a grid with one span, so one layout manager serves both
                    // styles.
                    gridLayoutManager.spanCount = 1
                }
                RecyclerViewStyle.GRID_STYLE -> {
                    binding.stockItemTitleConstraintLayout.visibility = View.GONE
                    gridLayoutManager.spanCount = 2
                }
            }
            layoutParams = lp
        }

        // A span change alters how every item is laid out, so all rows are rebound.
        customGroupAdapter.notifyDataSetChanged()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun setupViews() {
        // Must run before customGroupAdapter is first touched below, because that access creates
        // the layout manager with this style's span count.
        recyclerViewStyle = userInfoSharedPreference.recyclerViewStyle

        binding.singleGroupRecyclerView.apply {
            adapter = customGroupAdapter
            layoutManager = gridLayoutManager
        }

        sortTitleViews = listOf(
            binding.stockKeyTitleTextView,
            binding.priceTitleTextView,
            binding.amplitudeTitleTextView,
            binding.referenceTitleTextView
        )

        // 手動新增個股
        binding.addSingleStockButton.setOnClickListener {
            // Opens search without logging; refreshMonitorList replaces this listener whenever it
            // shows the hint.
            startActivity(SearchPageHelper.createSearchActivityIntent(requireContext()))
        }

        // 搜尋股票
        binding.toolbarInclude.leftImageView.run {
            setBackgroundResource(R.drawable.icon_search)
            setOnClickListener {
                openSearchPage()
            }
        }
        binding.toolbarInclude.toolbarTitleTextView.text = getString(R.string.main_custom_group)

        // 顯示排序設定僚單
        binding.settingCheckBox.setOnClickListener {
            binding.settingConstraintLayout.visibility =
                if (binding.settingCheckBox.isChecked) View.VISIBLE
                else View.GONE
        }

        // 切換列表風格
        binding.showTypeTextView.setOnClickListener {
            // recyclerViewStyle is not changed here; the new value returns through the
            // listShowStyle observer, e.g. LINEAR becomes GRID, spanCount 2 and a hidden header.
            customGroupViewModel.updateListViewStyle(
                if (recyclerViewStyle == RecyclerViewStyle.LINEAR_STYLE) {
                    RecyclerViewStyle.GRID_STYLE
                } else {
                    RecyclerViewStyle.LINEAR_STYLE
                }
            )
        }

        // 觸發排序
        binding.sortTextView.setOnClickListener {
            customGroupViewModel.refreshSortProperty()
        }

        // 編輯自選股列表
        binding.editTextView.setOnClickListener {
            openEditList()
        }

        // 點選股票代號排序
        binding.stockKeyTitleTextView.setOnClickListener {
            sortBy(SortProperty.STOCK_KEY)
        }

        // 點選價格排序
        binding.priceTitleTextView.setOnClickListener {
            sortBy(SortProperty.PRICE)
        }

        // 點選震幅排序
        binding.amplitudeTitleTextView.setOnClickListener {
            sortBy(SortProperty.AMPLITUDE)
        }

        // 點選參考指標排序
        binding.referenceTitleTextView.setOnClickListener {
            sortBy(SortProperty.REFERENCE)
        }
    }

    /**
     * 設定排序
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun sortBy(property: SortProperty) {
        // The chosen property comes back through the sortProperty observer, which updates the
        // header icons.
        customGroupViewModel.refreshSortProperty(property)
    }

    /**
     *  更新自選股列表
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observers stop with the view and are registered again
        // when it is recreated.
        customGroupViewModel.listShowStyle.observe(viewLifecycleOwner, {
            recyclerViewStyle = it
            applyListStyle()

            binding.showTypeImageView.run {
                when (it) {
                    RecyclerViewStyle.LINEAR_STYLE -> {
                        setBackgroundResource(R.drawable.icon_show_type_linear)
                    }
                    RecyclerViewStyle.GRID_STYLE -> {
                        setBackgroundResource(R.drawable.icon_show_type_grid)
                    }
                }
            }
        })

        customGroupViewModel.stockViewList.observe(viewLifecycleOwner, {
            customGroupAdapter.submitList(it)
        })

        customGroupViewModel.sortProperty.observe(viewLifecycleOwner, { sortProperty ->
            sortTitleViews.forEach {
                // All headers are reset to the default icon first, so only the active one shows a
                // direction.
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_sort_default,
                    0
                )
            }

            val sortTitleView = when (sortProperty) {
                SortProperty.STOCK_KEY -> binding.stockKeyTitleTextView
                SortProperty.PRICE -> binding.priceTitleTextView
                SortProperty.AMPLITUDE -> binding.amplitudeTitleTextView
                SortProperty.REFERENCE -> binding.referenceTitleTextView
            }
            // The active header gets the icon of the property's current sort direction.
            sortTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                sortProperty.sortType.drawableResId,
                0
            )

            binding.sortTextView.text = getString(sortProperty.nameResId)
        })

        // Each auth emission re-evaluates the list state and may start the list subscription.
        baseViewModel.hasAuth.observe(viewLifecycleOwner, {
            hasAuth = it
            refreshMonitorList(it)
        })
    }

    /**
     * Picks one state from list size and auth. Empty shows a hint whose button opens search. Above
     * 50 shows a limit hint whose button opens the edit list. Otherwise the hint is hidden and the
     * keys subscribed, except that 4 to 49 items on a FREE account without auth shows the hint
     * with limit 3. For 10 stocks, FREE and hasAuth false give that hint; with hasAuth true, all
     * 10 keys are subscribed.
     */
    private fun refreshMonitorList(hasAuth: Boolean) {
        // 如果目前沒有庫存股票就顯示新增個股按鈕
        when {
            // 空狀態
            favoriteStockList.isEmpty() -> {
                showAddStockHint(
                    getString(R.string.customgroup_emptylist_hint),
                    getString(R.string.add_stock_button_hint)
                )

                binding.addSingleStockButton.setOnClickListener {
                    openSearchPage()
                }
            }

            // 有自選股
            (favoriteStockList.size in (4 until 50)) -> {
                when {
                    // 非付費會員
                    (userInfoSharedPreference.userAuthType == AuthType.FREE && !hasAuth) -> {
                        showAddStockHint(
                            getString(R.string.customgroup_exceed_limit_hint, 3),
                            getString(R.string.edit_stock_button_text)
                        )

                        binding.addSingleStockButton.setOnClickListener {
                            openEditList()
                        }
                    }
                    else -> {
                        binding.addStockLayout.visibility = View.GONE
                        // Only the stock keys are passed to the subscription.
                        customGroupViewModel.subscribeMonitorList(stockKeyList = favoriteStockList.map { it.stockKey })
                    }
                }
            }

            // 自選股超出限制
            (favoriteStockList.size > 50) -> {
                showAddStockHint(
                    getString(R.string.customgroup_exceed_limit_hint, 50),
                    getString(R.string.edit_stock_button_text)
                )

                binding.addSingleStockButton.setOnClickListener {
                    openEditList()
                }
            }
            else -> {
                binding.addStockLayout.visibility = View.GONE
                customGroupViewModel.subscribeMonitorList(stockKeyList = favoriteStockList.map { it.stockKey })
            }
        }
    }

    private fun openEditList() {
        startActivity(EditListActivity.newInstance(requireContext()))
    }

    private fun openSearchPage() {
        // Records a search event tagged with this screen as its source before opening the search
        // page.
        EventHelper.logEvent(
            "FindStock_Search",
            mapOf(
                "from" to "Tab_AddList"
            )
        )
        startActivity(SearchPageHelper.createSearchActivityIntent(requireContext()))
    }

    /**
     * Shared by the empty and limit states; each caller sets the button's listener afterwards.
     */
    private fun showAddStockHint(hintText: String, buttonText: String) {
        binding.hintTextView.text = hintText
        binding.addSingleStockButton.text = buttonText
        binding.addStockLayout.visibility = View.VISIBLE
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onPause() {
        super.onPause()
        // Both streams stop while the screen is not visible; onResume restarts realtime and
        // refreshMonitorList restarts the list.
        customGroupViewModel.unSubscribeRealtime()
        customGroupViewModel.unSubscribeMonitorList()
        // Saved so the next setupViews reads the last style.
        userInfoSharedPreference.recyclerViewStyle = recyclerViewStyle
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onResume() {
        super.onResume()
        // Reread on every resume so changes from the edit or search screens show on return; an
        // account with no entry gets an empty list and the empty hint.
        favoriteStockList = userInfoSharedPreference.favoriteStockList[userInfoSharedPreference.account] ?: listOf()
        customGroupViewModel.subscribeRealtime()
        // Sending the current style makes listShowStyle emit, which runs applyListStyle and sets
        // the toggle icon.
        customGroupViewModel.updateListViewStyle(recyclerViewStyle)
        // Uses the cached auth value, since the observer may not have fired again.
        refreshMonitorList(hasAuth)
    }

    override fun onDestroyView() {
        // The layout manager outlives the view, so it is detached here and can be set on the next
        // RecyclerView.
        binding.singleGroupRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first because the observers rely on sortTitleViews and the attached
        // adapter.
        setupViews()
        observeViewModel()
    }
}
