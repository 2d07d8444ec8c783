/*
 * Shows the stocks of one group, identified by docNo, from a mutable list that the adapter changes
 * in place. Drag steps reorder the list through onItemMoved. Once the drag ends, onItemDragOut
 * sends the resulting key order to the callback. Name lookups and full list replacements each take
 * a snapshot of the current list, rewrite the list, and let DiffUtil dispatch the row changes.
 * Each view holder receives its entry, its position and the group's docNo.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.databinding.LayoutEditStocklistHolderBinding
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

/**
 * [EditStockListViewHolder]的adapter
 *
 * @property docNo 所在group的id
 * @property dataList 資料
 * @property editStockListCallback callback
 * @property editStockCellStyle 客製化樣式
 * @constructor
 */
internal class EditStockListAdapter(
    private val docNo: String,
    private val dataList: MutableList<EditStockEntry>,
    private val editStockListCallback: IUpdateStockList,
    private val editStockCellStyle: EditCustomGroupStockCellStyle
) : RecyclerView.Adapter<EditStockListViewHolder>() {
    override fun getItemCount(): Int = dataList.size

    /**
     * 排序group結束
     *
     */
    fun onItemDragOut() {
        // The sort callback receives the keys in their current order, so every swap made during
        // the drag is included.
        editStockListCallback.sortStockInGroup(docNo, dataList.map { it.key })
    }

    /**
     * 排序group
     *
     * @param fromPosition 拖曳一開始的位置
     * @param toPosition 現在被拖曳到的位置
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Only two entries are exchanged. For neighbouring positions this matches notifyItemMoved;
        // for example, [A,B,C] moved from 0 to 1 becomes [B,A,C].
        val temp = dataList[toPosition] // 目標位置原本的資料
        dataList[toPosition] = dataList[fromPosition]
        dataList[fromPosition] = temp
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * 根據key去更新顯示名稱
     *
     * @param keyNameMap key/name
     */
    fun onKeyNameMapGet(keyNameMap: Map<String, StockKeyName>) {
        // The snapshot is a new list that holds the same entry objects. Because entries are
        // immutable and are replaced with copy, clearing dataList does not alter the snapshot.
        val oldDataList = dataList.map { it }
        val newDataList = dataList.map { entry ->
            val newName = keyNameMap[entry.key]?.name
            // A key that is missing from the map, or whose name is null, keeps its current entry.
            // Only entries that receive a name are replaced.
            if (newName == null) {
                entry
            } else {
                entry.copy(name = newName)
            }
        }
        dataList.clear()
        dataList.addAll(newDataList)
        val diffUtilCallback = EditStockEntryDiffCallback(
            oldList = oldDataList,
            newList = dataList
        )
        // Rows that got a different name are reported as changed. Rows whose new name equals the
        // old one are equal as data classes and are not rebound.
        DiffUtil.calculateDiff(diffUtilCallback).dispatchUpdatesTo(this)
    }

    /**
     * 更新資料
     *
     * @param stockList 新股票資料
     */
    fun onListChange(stockList: List<EditStockEntry>) {
        // The snapshot must be taken before clear, because the diff compares this snapshot with
        // the live dataList after its contents are replaced.
        val oldDataList = dataList.map { it.copy() }
        dataList.clear()
        dataList.addAll(stockList)
        val diffUtilCallback = EditStockEntryDiffCallback(
            oldList = oldDataList,
            newList = dataList
        )
        // calculateDiff runs synchronously here, so dataList must not change while the diff is
        // computed and dispatched.
        DiffUtil.calculateDiff(diffUtilCallback).dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: EditStockListViewHolder, position: Int) {
        // Each holder receives the group's docNo along with its entry, so actions on a row can
        // name the group it belongs to.
        holder.onBind(
            position = position,
            entry = dataList[position],
            docNo = docNo
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditStockListViewHolder {
        val binding = LayoutEditStocklistHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder shares the same callback and cell style instances.
        return EditStockListViewHolder(
            binding = binding,
            editStockCallback = editStockListCallback,
            cellStyle = editStockCellStyle
        )
    }
}
