/*
 * Shows each custom stock group as a page in a ViewPager with a matching tab row, and adds stocks
 * to the current group through an external search screen. It reads its collaborators from
 * arguments in onCreate, then builds the pager adapter and wires listeners and view-model
 * observers in onViewCreated. Tab titles, group contents and two error streams arrive as LiveData
 * from a view model shared with the host activity. Tabs are kept in sync by updateTabs and pages
 * by the adapter. A successful return from the search screen refreshes the view model from cache.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.FragmentEditCustomGroupStockListBinding
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.pageadapter.EditCustomGroupStockListPagerAdapter
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 編輯自訂類股頁面的 股票篩選列表 Fragment
 */
internal class EditCustomGroupStockListFragment: Fragment() {
    /**
     * Argument keys used by newInstance and onCreate, plus the request code that onActivityResult
     * matches to recognise the search screen's result.
     */
    companion object {
        const val TAG = "fragment_editCustomGroupStockList"
        private const val arg_position = "arg_position"
        private const val arg_go_to_single_data_page = "arg_go_to_single_data_page"
        private const val arg_edit_view_style = "arg_edit_view_style"
        private const val arg_i_can_transfer = "arg_i_can_transfer"
        private const val REQUEST_CODE = 1001

        /**
         * 取得編輯自訂類股頁面的 股票篩選列表 Fragment
         *
         * @param position 要顯示頁面的 position ,如果非有效數字,會顯示第一頁
         * @param iSearchStock 支援新增股票功能
         * @param editViewStyle 自訂編輯頁面的外觀
         * @param iTransferStock 傳送 股票 至其他相關APP (EX:選股的 選股條件回測)
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            iSearchStock: ISearchStock,
            iTransferStock: ITransferStock,
            editViewStyle: EditCustomGroupViewStyle
        ) = EditCustomGroupStockListFragment().apply {
            // Everything goes into the arguments bundle, so the values are restored when the
            // system recreates the fragment; the interface and style implementations must
            // therefore be Parcelable.
            Bundle().let { bundle ->
                bundle.putInt(arg_position, position)
                bundle.putParcelable(arg_go_to_single_data_page, iSearchStock)
                bundle.putParcelable(arg_edit_view_style,editViewStyle)
                bundle.putParcelable(arg_i_can_transfer,iTransferStock)
                arguments = bundle
            }
        }
    }

    /**
     * Page to open first, read from arguments in onCreate; updateGroupData resets it to 0 when it
     * is not below the number of groups.
     */
    private var initialPosition = -1
    /**
     * Makes the initial page jump happen only on the first data delivery, so later updates keep
     * the page the user is on.
     */
    private var hasSelectedInitialPage = false

    private var _binding: FragmentEditCustomGroupStockListBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity by Koin, so other fragments on the same screen see the same
     * groups and errors.
     */
    private val viewModel: EditCustomGroupViewModel by sharedViewModel()

    private lateinit var pagerAdapter: EditCustomGroupStockListPagerAdapter

    //支援 新增股票 功能
    private lateinit var searchStock: ISearchStock

    //自訂頁面 外觀
    private lateinit var viewStyle: EditCustomGroupViewStyle

    //支援 傳遞股票 給其他相關APP  (EX:選股的 選股條件回測)
    private lateinit var transferStock: ITransferStock

    /**
     * 點擊加入股票按鈕
     */
    private fun onAddStockClick(view: View) {
        // The click is logged before navigating away.
        CustomGroupLogger.onEvent(EditCustomGroup.clickAddStock())
        // The current pager index tells the search screen which group to add to; the result comes
        // back through onActivityResult with REQUEST_CODE.
        startActivityForResult(searchStock.onClickGoToSearchStock(
            requireContext(),
            binding.editStockListViewPager.currentItem
        ), REQUEST_CODE)
    }

    /**
     * 重新載入頁面
     */
    private fun onRetryClick(view: View) {
        // Only triggers a full server fetch; the outcome reaches this screen through the observed
        // LiveData, not through a return value.
        viewModel.fetchCustomGroupFromServer()
    }

    /**
     * 自訂類股功能分頁名稱有變化
     */
    private fun onGroupTabChanged(tabs: List<Pair<String, String>>) {
        updateTabs(tabs)
    }

    /**
     * 自訂類股功能分頁內容有變化
     */
    private fun onGroupDataChanged(data: List<CustomGroupData>?) {
        updateGroupData(data)
    }

    /**
     * 其他錯誤有變化
     */
    private fun onOtherErrorChanged(exception: CustomGroupApiErrorException?) {
        showApiError(exception)
    }

    /**
     * 群組錯誤有變化
     */
    private fun onGroupErrorChanged(exception: CustomGroupApiErrorException?) {
        showApiError(exception)
    }

    /**
     * 自訂類股功能分頁內容有變化要更新頁面內容
     */
    private fun updateGroupData(data: List<CustomGroupData>?) {
        // A null list leaves the adapter and the current page unchanged.
        if (data == null) {
            return
        }
        // The one-shot listener is registered before the adapter update so the page is chosen on
        // the next layout pass, once the pager holds the new pages.
        if(binding.editStockListViewPager.viewTreeObserver.isAlive) {
            binding.editStockListViewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //判斷有可能底層移除,無法移除監聽
                    if(!binding.editStockListViewPager.viewTreeObserver.isAlive) {
                        return
                    }
                    when {
                        // Example: initialPosition 5 with 3 groups resets to page 0.
                        initialPosition >= data.size -> {
                            //設定回預設 0 ,移除 監聽
                            initialPosition = 0
                            binding.editStockListViewPager.setCurrentItem(initialPosition, false)
                            // Each branch removes this listener, so one data update moves the page
                            // at most once.
                            binding.editStockListViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        // Example: initialPosition 2 with 4 groups opens page 2 on the first
                        // update; later updates fall to the else branch.
                        !hasSelectedInitialPage -> {
                            //初始化去單股頁面,移除 監聽
                            hasSelectedInitialPage = true
                            binding.editStockListViewPager.setCurrentItem(initialPosition, false)
                            binding.editStockListViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        else -> {
                            //移除監聽 ,只剩更新 adapter
                            binding.editStockListViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            })
        }
        // The adapter replaces its page list here; the tab row is updated separately by
        // updateTabs.
        pagerAdapter.onListChange(data)
    }

    /**
     * 顯示ＡＰＩ錯誤訊息
     */
    private fun showApiError(exception: CustomGroupApiErrorException?) {
        // A null exception means the error is cleared, so the error panel is hidden.
        if (exception == null) {
            binding.apiErrorResponseConstrainLayout.visibility = View.GONE
            return
        } else {
            when (exception.api) {
                // Failures of these calls never show the error panel or a toast here.
                CustomGroupApi.API.FetchCustomGroupRefreshCache,
                CustomGroupApi.API.AddCustomGroup,
                CustomGroupApi.API.DeleteCustomGroup,
                CustomGroupApi.API.RenameCustomGroup,
                CustomGroupApi.API.SortCustomGroup -> {
                    binding.apiErrorResponseConstrainLayout.visibility = View.GONE
                }
                // Only a failed full fetch covers the list with the error panel and its retry
                // button. An unmatched code shows the panel without changing its icon or text.
                CustomGroupApi.API.FetchCustomGroupFromServer -> {
                    binding.apiErrorResponseConstrainLayout.visibility = View.VISIBLE
                    when (exception.code) {
                        CustomGroupProvider.ErrorCode.SERVER -> {
                            binding.apiErrorResponseImageView.apply {
                                setImageResource(viewStyle.serverErrorIcon)
                            }
                            binding.editErrorResponseMessageTextView.text = getString(R.string.custom_group_kit_edit_page_error_server_code)
                        }
                        // An invalid auth token gets the same icon and message as a network
                        // failure.
                        CustomGroupProvider.ErrorCode.NETWORK,
                        CustomGroupProvider.ErrorCode.AUTHTOKEN_IN_VALID -> {
                            binding.apiErrorResponseImageView.apply {
                                setImageResource(viewStyle.networkErrorIcon)
                            }
                            binding.editErrorResponseMessageTextView.text = getString(R.string.custom_group_kit_edit_page_error_no_network)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    //其他 API 失敗改出 Toast 告知
                    binding.apiErrorResponseConstrainLayout.visibility = View.GONE
                    // The message is the failed action's name resource followed by the shared
                    // failure suffix.
                    Toast.makeText(
                        requireContext(),
                        getString(exception.api.getActionName()) + getString(R.string.custom_group_kit_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * 更新自訂類股的 分頁標籤頁
     */
    private fun updateTabs(tabs: List<Pair<String,String>>) {
        //取出還原标记字串
        val selectTag = binding.editStockListTabLayout.getTabAt(
            binding.editStockListTabLayout.selectedTabPosition
        )?.tag
        //如果有緩存值,使用緩存值,優先度高
        val selectGroupId = if (selectTag is String) selectTag else null
        // Existing tabs are reused by index and only their text and tag are rewritten. The
        // selection follows the group id, not the position. Example: tabs A,B,C with B selected,
        // reordered to B,A,C, selects index 0.
        for (index in tabs.indices) {
            val groupName = tabs[index].first
            val groupId = tabs[index].second

            val tab = binding.editStockListTabLayout.getTabAt(index)
            //判断是否需要选中（一般用于建立标签、排序發生）,以 Tag groupId 為基準
            val needSelect = if (selectGroupId == null) {
                // With no previously selected group, the first tab is selected.
                index == 0
            } else {
                selectGroupId == groupId
            }
            //無相關對象標籤就 new 一個
            if (tab == null) {
                binding.editStockListTabLayout.newTab().also { newTab ->
                    newTab.text = groupName
                    newTab.tag = groupId
                    // The tab is added already selected when needSelect is true.
                    binding.editStockListTabLayout.addTab(newTab, needSelect)
                }
            } else {
                tab.text = groupName
                tab.tag = groupId
                // Selecting only when the tab is not already selected avoids re-selecting the
                // current tab.
                if(!tab.isSelected && needSelect) {
                    binding.editStockListTabLayout.selectTab(tab, true)
                }
            }
        }

        //移除標籤頁
        if(binding.editStockListTabLayout.tabCount > tabs.size) {
            // Removal runs from the end downward so lower indices stay valid. Example: 5 tabs and
            // 3 groups removes index 4, then 3.
            for(index in binding.editStockListTabLayout.tabCount - 1 downTo tabs.size) {
                binding.editStockListTabLayout.removeTabAt(index)
            }
        }
    }

    /**
     * 套用外部調整的 UI 配置
     */
    private fun applyViewStyle() {
        //背景顏色
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(),viewStyle.backgroundColor))
        // The error panel uses the page background, so it blends in when shown over the list.
        binding.apiErrorResponseConstrainLayout.setBackgroundColor(ContextCompat.getColor(requireContext(),viewStyle.backgroundColor))

        //新增股票按鈕
        ButtonStyleSetting.setBackground(binding.addStockButton,viewStyle.addStockButtonStyle,R.drawable.shape_edit_stocklist_button_active_customgroup_library,R.drawable.shape_edit_stocklist_button_noraml_customgroup_library,R.drawable.shape_edit_stocklist_button_unable_customgroup_library)
        // Button text styling is applied separately from the background set on the line above.
        ButtonStyleSetting.setText(binding.addStockButton,viewStyle.addStockButtonStyle)

        //股票篩選分頁標籤頁
        binding.editStockListTabLayout.apply {
            // Unselected colour comes first, then selected, both resolved from colour resources.
            setTabTextColors(
                ContextCompat.getColor(
                    requireContext(),
                    viewStyle.editStockListTabLayoutStyle.unselectedTabTextColor
                ),
                ContextCompat.getColor(
                    requireContext(),
                    viewStyle.editStockListTabLayoutStyle.selectedTabTexColor
                )
            )
            setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    viewStyle.editStockListTabLayoutStyle.tabIndicatorColor
                )
            )
            // This takes the resource id directly, while the other colours are resolved through
            // ContextCompat first.
            setTabRippleColorResource(viewStyle.editStockListTabLayoutStyle.tabRippleColor)
        }

        //錯誤頁面重新整理按鈕 樣式(背景,重新新整理文字)
        ButtonStyleSetting.setBackground(binding.errorRetryButton,viewStyle.editStockListErrorButtonStyleSetting,R.drawable.shape_edit_error_retry_button_active_background,R.drawable.shape_edit_error_retry_button_normal_background,R.drawable.shape_edit_error_retry_button_unable_background)
        ButtonStyleSetting.setText(binding.errorRetryButton,viewStyle.editStockListErrorButtonStyleSetting)

        //錯誤訊息文字顏顏色自訂
        binding.editErrorResponseMessageTextView.setTextColor(ContextCompat.getColor(requireContext(),viewStyle.errorMessageTextColor))
    }

    /**
     * Only the search screen's request with RESULT_OK triggers a refresh; a cancelled search
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //新增股票回來,更新妖資料
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Reloads from cache rather than the server; the new lists arrive through the groupTab
            // and groupData observers.
            viewModel.refreshUIFromCache()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialPosition = it.getInt(arg_position)
            // A missing ISearchStock fails at creation instead of at the first add-stock click.
            // Without arguments, the lateinit fields stay unset and the first access throws.
            searchStock = it.getParcelable(arg_go_to_single_data_page) ?: throw IllegalArgumentException("No ISearchStock Implement")
            // The style and transfer fields fall back to defaults when absent.
            viewStyle = it.getParcelable(arg_edit_view_style) ?: EditCustomGroupViewStyle()
            transferStock = it.getParcelable(arg_i_can_transfer) ?: TransferEntryDialogFragment.Factory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentEditCustomGroupStockListBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter per view, starting empty and filled by the groupData observer.
        // childFragmentManager nests the pages in this fragment.
        pagerAdapter = EditCustomGroupStockListPagerAdapter(
            childFragmentManager,
            arrayListOf(),
            viewStyle,
            transferStock
        )

        // Styling is applied before observers are attached, so the error panel and buttons are
        // styled before any data or error arrives.
        applyViewStyle()

        binding.editStockListViewPager.adapter = pagerAdapter
        // autoRefresh is false, so the tab row is not rebuilt from the adapter; updateTabs alone
        // manages the tabs.
        binding.editStockListTabLayout.setupWithViewPager(binding.editStockListViewPager, false)

        binding.addStockButton.setOnClickListener { onAddStockClick(it) }
        binding.errorRetryButton.setOnClickListener { onRetryClick(it) }

        // Observers are bound to the view lifecycle. LiveData redelivers the latest values when a
        // view is recreated, which repopulates the tabs, pages and error state.
        viewModel.run {
            //分類標籤分頁
            groupTab.observe(viewLifecycleOwner, this@EditCustomGroupStockListFragment::onGroupTabChanged)
            //各分類標籤分頁內容
            groupData.observe(viewLifecycleOwner,  this@EditCustomGroupStockListFragment::onGroupDataChanged)
            //其他錯誤
            getCustomGroupOtherError.observe(viewLifecycleOwner,  this@EditCustomGroupStockListFragment::onOtherErrorChanged)
            //提取自訂類股群組錯誤
            getCustomGroupError.observe(viewLifecycleOwner,  this@EditCustomGroupStockListFragment::onGroupErrorChanged)
        }
    }
}
