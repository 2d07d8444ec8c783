/*
 * Opened through createIntent, which packs the start position, the search and transfer factories
 * and the style into the intent. onCreate reads them back, builds the two tabs and shows the stock
 * page, and each later tab change replaces the fragment in the container. As the ITransferEntry
 * that the transfer dialog calls, the activity forwards moves to the view model and answers with
 * its current group list.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.ActivityEditCustomGroupBinding
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.transterdialog.ITransferEntry
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 編輯自選股頁: the toolbar tabs switch between editing the stocks of each group and editing the
 * groups themselves; both pages share this activity's [EditCustomGroupViewModel]. Finishing sets
 * RESULT_OK when the custom groups changed, RESULT_CANCELED otherwise.
 */
class EditCustomGroupActivity : AppCompatActivity(), ITransferEntry {

    /**
     * The extra and saved-state keys are private, so intents for this screen must be made with
     * createIntent.
     */
    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_I_SEARCH_STOCK = "arg_i_search_stock"
        private const val ARG_I_TRANSFER_STOCK = "arg_i_transfer_stock"
        private const val ARG_EDIT_VIEW_STYLE = "arg_edit_view_style"
        private const val STATE_SELECTED_TAB = "state_selected_tab"

        /**
         * These tab indexes follow the order in which the tabs are added in onCreate.
         */
        private const val TAB_STOCK_LIST = 0
        private const val TAB_GROUP = 1

        /**
         * @param position 股票分頁一開始顯示的自選股分類
         * @param iSearchStock 新增股票時開啟的搜尋頁
         * @param iTransferStock 轉移股票至其他分類的對話框
         * @param editViewStyle 頁面樣式
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            position: Int,
            iSearchStock: ISearchStock,
            iTransferStock: ITransferStock = TransferEntryDialogFragment.Factory(),
            editViewStyle: EditCustomGroupViewStyle = EditCustomGroupViewStyle()
        ): Intent {
            // The factories and the style are read back with getParcelableExtra, so they travel
            // through the intent as Parcelables.
            return Intent(context, EditCustomGroupActivity::class.java).apply {
                putExtra(ARG_POSITION, position)
                putExtra(ARG_I_SEARCH_STOCK, iSearchStock)
                putExtra(ARG_I_TRANSFER_STOCK, iTransferStock)
                putExtra(ARG_EDIT_VIEW_STYLE, editViewStyle)
            }
        }
    }

    private lateinit var binding: ActivityEditCustomGroupBinding

    private lateinit var editViewStyle: EditCustomGroupViewStyle

    /**
     * The view model outlives recreation, which lets finish() report changes made before a
     * rotation.
     */
    private val viewModel: EditCustomGroupViewModel by viewModel()

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                // Any position other than TAB_GROUP is logged and shown as the stock list.
                TAB_GROUP -> CustomGroupLogger.onEvent(EditCustomGroup.clickEditGroup())
                else -> CustomGroupLogger.onEvent(EditCustomGroup.clickEditStockList())
            }
            showPage(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditCustomGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        editViewStyle = intent.getParcelableExtra<EditCustomGroupViewStyle>(ARG_EDIT_VIEW_STYLE)
            ?: EditCustomGroupViewStyle()
        // applyStyle also installs the toolbar as the action bar, which the home arrow in
        // onOptionsItemSelected depends on.
        applyStyle()

        binding.editCustomGroupTabLayout.apply {
            addTab(newTab().setText(R.string.custom_group_kit_edit_page_tab_stock_list))
            addTab(newTab().setText(R.string.custom_group_kit_edit_page_tab_group))
        }
        // TabLayout selects the first tab added to it on its own, so on a fresh start the stock
        // page is shown here directly rather than through the listener.
        if (savedInstanceState == null) {
            CustomGroupLogger.onEvent(EditCustomGroup.pageIn())
            showPage(TAB_STOCK_LIST)
        } else {
            // The shown page is restored by the fragment manager; only the tab follows it.
            binding.editCustomGroupTabLayout
                .getTabAt(savedInstanceState.getInt(STATE_SELECTED_TAB, TAB_STOCK_LIST))
                ?.select()
        }
        // The listener is added last so that neither the initial selection nor the restored one
        // fires onTabSelected. That call would log a click and replace the restored fragment.
        binding.editCustomGroupTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the tab index is saved; getTabAt returns null for an index out of range, and then
        // no tab is selected.
        outState.putInt(STATE_SELECTED_TAB, binding.editCustomGroupTabLayout.selectedTabPosition)
    }

    private fun applyStyle() {
        setSupportActionBar(binding.editCustomGroupToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.editCustomGroupToolbar.setBackgroundColor(ContextCompat.getColor(this, editViewStyle.backgroundColor))
        // mutate keeps the tint from spreading to other users of the same icon drawable.
        binding.editCustomGroupToolbar.navigationIcon?.mutate()
            ?.setTint(ContextCompat.getColor(this, editViewStyle.backButtonImageColor))
        val tabStyle = editViewStyle.editToolbarTabLayoutStyle
        binding.editCustomGroupTabLayout.apply {
            // The first colour is for unselected tabs, the second for the selected one.
            setTabTextColors(
                ContextCompat.getColor(context, tabStyle.unselectedTabTextColor),
                ContextCompat.getColor(context, tabStyle.selectedTabTexColor)
            )
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, tabStyle.tabIndicatorColor))
            tabRippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, tabStyle.tabRippleColor))
        }
    }

    /**
     * Replaces the page under the toolbar with the stock list or the group list.
     */
    private fun showPage(tabPosition: Int) {
        val fragment: Fragment
        val tag: String
        // A new fragment is built on every tab change, so the previous page and whatever was on it
        // are discarded.
        if (tabPosition == TAB_GROUP) {
            fragment = EditCustomGroupGroupFragment.newInstance(editViewStyle)
            tag = EditCustomGroupGroupFragment.TAG
        } else {
            val stockList = EditCustomGroupStockList(EditCustomGroupStockListFragment.TAG)
            // requireNotNull throws IllegalArgumentException when the intent carries no
            // ISearchStock, while a missing transfer factory falls back to the default dialog.
            fragment = stockList.getFragment(
                EditStockListArgument(
                    position = intent.getIntExtra(ARG_POSITION, 0),
                    iSearchStock = requireNotNull(intent.getParcelableExtra<ISearchStock>(ARG_I_SEARCH_STOCK)),
                    iTransferStock = intent.getParcelableExtra<ITransferStock>(ARG_I_TRANSFER_STOCK)
                        ?: TransferEntryDialogFragment.Factory(),
                    editViewStyle = editViewStyle
                )
            )
            // The tag comes from the page type that was given EditStockListFragment.TAG, not from
            // the fragment built.
            tag = stockList.getTag()
        }
        // replace removes whatever page sits in the container, and commit carries the change out
        // asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.edit_customGroup_fragment_container_frameLayout, fragment, tag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // The home arrow ends up here too, so the result reflects hasDataChange at the moment the
        // screen closes.
        setResult(if (viewModel.hasDataChange()) RESULT_OK else RESULT_CANCELED)
        super.finish()
    }

    override fun transferEntryToAnotherGroup(commKey: String, targetDocNo: String, fromDocNo: String) {
        // The arguments are reordered: the dialog gives commKey first, while the view model takes
        // the source group first.
        viewModel.transferStockToAnotherGroup(fromDocNo, targetDocNo, commKey)
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // Until the view model has loaded groups, this gives an empty list.
        return viewModel.groupData.value.orEmpty()
    }
}
