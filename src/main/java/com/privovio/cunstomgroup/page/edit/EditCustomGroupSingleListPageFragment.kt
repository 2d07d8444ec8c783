/*
 * Shows one group's stocks as a reorderable list inside the edit screen, reading the group at
 * index `position` from a view model shared with the host. newInstance packs position, style and
 * transfer factory into arguments, and onCreate unpacks them again. onViewCreated builds the
 * adapter from groupData, attaches vertical drag support and observes editEntryData and keyNameMap
 * for later changes. The adapter reaches back through StockListUpdater to confirm deletions, open
 * the transfer dialog, save a new order and start drags. touchHelper exists only after
 * onViewCreated, so drag requests and onDestroy depend on that call having run.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.FragmentEditCustomGroupSingleListPageBinding
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListAdapter
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EditCustomGroupSingleListPageFragment : Fragment() {

    /**
     * Set in onCreateView; getBinding throws if it is read before then.
     */
    private var binding: FragmentEditCustomGroupSingleListPageBinding? = null
    private val viewModel: EditCustomGroupViewModel by sharedViewModel()
    private lateinit var stockListAdapter: EditStockListAdapter
    private lateinit var editViewStyle: EditCustomGroupViewStyle
    private lateinit var iTransferStock: ITransferStock

    private lateinit var touchHelper: ItemTouchHelper
    /**
     * Index of this page's group, used for groupData, editEntryData and the transfer dialog alike.
     */
    private var position: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            editViewStyle: EditCustomGroupViewStyle,
            iTransferStock: ITransferStock
        ) =
            EditCustomGroupSingleListPageFragment().apply {
                arguments = Bundle().apply {
                    saveArguments(
                        this,
                        position,
                        editViewStyle,
                        iTransferStock
                    )
                }
            }

        /**
         * Used by both newInstance and onSaveInstanceState, so both bundles carry the same keys
         * that restoreArguments reads back.
         */
        private fun saveArguments(
            bundle: Bundle,
            position: Int,
            style: EditCustomGroupViewStyle,
            stock: ITransferStock
        ) {
            bundle.putInt(ArgKey.Position, position)
            bundle.putParcelable(ArgKey.EditViewStyle, style)
            bundle.putParcelable(ArgKey.ITransferStock, stock)
        }
    }

    private object ArgKey {
        const val Position = "arg_position"
        const val EditViewStyle = "arg_edit_view_style"
        const val ITransferStock = "arg_i_transfer_stock"
    }

    private fun getBinding(): FragmentEditCustomGroupSingleListPageBinding {
        return binding!!
    }

    /**
     * A null bundle leaves the fields as they are. A missing position reads as 0, and a missing
     * style or transfer factory falls back to a default instance.
     */
    private fun restoreArguments(bundle: Bundle?) {
        bundle ?: return
        position = bundle.getInt(ArgKey.Position)
        editViewStyle = bundle.getParcelable(ArgKey.EditViewStyle) ?: EditCustomGroupViewStyle()
        iTransferStock = bundle.getParcelable(ArgKey.ITransferStock) ?: TransferEntryDialogFragment.Factory()
    }

    private fun applyViewStyle() {
        //Background
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), editViewStyle.backgroundColor))

        //TextView
        getBinding().noStockEditInformationTextView
            .setTextColor(ContextCompat.getColor(requireContext(), editViewStyle.addStockSuggestTextColor))
    }

    /**
     * An empty outer list, or a position past its end, leaves the view unchanged. For example,
     * with 3 groups and position 4, getOrNull gives null and nothing runs.
     */
    private fun onEditEntryDataChanged(editEntryData: List<List<EditStockEntry>>) {
        if (editEntryData.isEmpty()) return

        editEntryData.getOrNull(position)?.let {
            // An empty group shows the hint text in place of the list rows.
            if (it.isEmpty()) {
                getBinding().noStockEditInformationTextView.visibility = View.VISIBLE
            } else {
                getBinding().noStockEditInformationTextView.visibility = View.GONE
            }
            // The adapter receives the new rows even when they are empty, so a just-deleted last
            // stock also clears the list.
            stockListAdapter.onListChange(it)
        }
    }

    private fun onKeyNameMapChanged(map: Map<String, StockKeyName>) {
        stockListAdapter.onKeyNameMapGet(map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreArguments(savedInstanceState)
        // Arguments are read after the saved state, so any value they hold overwrites the saved
        // one.
        restoreArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentEditCustomGroupSingleListPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // Detaching releases the RecyclerView from the touch helper; skipped when onViewCreated
        // never ran.
        if (::touchHelper.isInitialized) touchHelper.attachToRecyclerView(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveArguments(
            outState,
            position,
            editViewStyle,
            iTransferStock
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyViewStyle()
        getBinding()
            .editStockListRecyclerView
            .layoutManager = LinearLayoutManager(requireContext())

        // The first rows come from groupData rather than editEntryData. Each stock id is paired
        // with "-" until names arrive, and a null group or list gives an empty list.
        val groupData = viewModel.groupData.value?.get(position)

        val list: MutableList<EditStockEntry> = viewModel.groupData.value
            ?.get(position)
            ?.stockList
            ?.map { stockId -> EditStockEntry(stockId, "-") }
            ?.toMutableList() ?: arrayListOf()

        // Without group data, the adapter gets an empty docNo.
        val docNo = groupData?.docNo ?: ""
        val iUpdateStockList = StockListUpdater()
        stockListAdapter = EditStockListAdapter(docNo, list, iUpdateStockList, editViewStyle.editStockCellStyle)

        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // Only a GradientDrawable can take the style's divider colour; any other drawable is used
        // as is. If the resource is missing, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.shape_edit_stocklist_itemdecoration)
            ?.let { drawable ->
                if (drawable is GradientDrawable) {
                    drawable.setColor(ContextCompat.getColor(requireContext(), editViewStyle.editStockCellStyle.divideLineColor))
                }
                decoration.setDrawable(drawable)
            }
        getBinding().editStockListRecyclerView.addItemDecoration(decoration)
        getBinding()
            .editStockListRecyclerView
            .adapter = stockListAdapter

        // Only up and down drags are enabled, and the swipe flags of 0 turn swiping off.
        val callback = EditStockListItemTouchHelperCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0,
            stockListAdapter,
            editViewStyle.editStockCellStyle
        )
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(getBinding().editStockListRecyclerView)

        // Both observers are tied to viewLifecycleOwner, so updates stop once this view is
        // destroyed.
        viewModel.apply {
            //點擊刪除股票時的變更
            editEntryData.observe(viewLifecycleOwner) { entryData ->
                onEditEntryDataChanged(entryData)
            }
            //StockName取得時的變更
            keyNameMap.observe(viewLifecycleOwner) { map -> onKeyNameMapChanged(map) }
        }
    }

    /**
     * Inner class, so the adapter's callbacks can use this fragment's viewModel, touchHelper and
     * position.
     */
    private inner class StockListUpdater : IUpdateStockList {

        /**
         * The stock is removed only from the positive button; the negative button just closes the
         * dialog.
         */
        override fun showDeleteDialog(docNo: String, commKey: String, commName: String) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.custom_group_kit_edit_page_delete_stock_dialog_title, commName, commKey))
                .setPositiveButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_positive) { _, _ ->
                    viewModel.deleteStockInGroup(docNo, commKey)
                }.setNegativeButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_negative) { _, _ ->
                }.show()
        }

        /**
         * Logs the click first, then shows the factory's dialog on the parent fragment manager,
         * passing position as the source group.
         */
        override fun showTransferDialog(commKey: String, commName: String) {
            CustomGroupLogger.onEvent(EditCustomGroup.clickMoveStock())
            iTransferStock
                .getTransferDialogFragment(commKey, commName, position)
                .apply {
                    show(
                        this@EditCustomGroupSingleListPageFragment.parentFragmentManager,
                        iTransferStock.getFragmentTag()
                    )
                }
        }

        /**
         * Passes the adapter's reordered id list straight to the view model for this docNo.
         */
        override fun sortStockInGroup(docNo: String, stockList: List<String>) {
            viewModel.sortStockInGroup(docNo, stockList)
        }

        /**
         * Relies on touchHelper set in onViewCreated; the adapter can only call this after its
         * rows exist, which is after that point.
         */
        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            touchHelper.startDrag(viewHolder)
        }
    }

}
