/*
 * Shows a list of stock rows in a RecyclerView, with one MonitorStockViewHolder per row built on
 * the caller's coroutine scope. Row data goes through ListAdapter/DiffUtil, keyed by stockKey. The
 * favourites list, the auth flag and the visibility flag live outside the items, so each of their
 * setters swaps the field and forces a full rebind. Taps on a row's add button reach the caller
 * through addStockInvoke.
 */
package com.privovio.androidflowbii.view.selectionscreen.stocklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderMonitorStockBinding
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.CoroutineScope

class MonitorListAdapter(
    private val scope: CoroutineScope,
    private val authType: AuthType,
    private var hasAuth: Boolean,
    private val dataSharedPreference: DataSharedPreference,
    private var favoriteKeyList: List<SingleStock>,
    private var isFragmentVisible: Boolean = true,
    private val addStockInvoke: (SingleStock) -> Unit
) :
    ListAdapter<MonitorTargetViewData, MonitorStockViewHolder>(object :
        DiffUtil.ItemCallback<MonitorTargetViewData>() {
        override fun areItemsTheSame(
            oldItem: MonitorTargetViewData,
            newItem: MonitorTargetViewData
        ): Boolean {
            // Rows count as the same item when their stockKey matches, so a price update for a
            // stock is animated as a change in place and not as a remove plus insert.
            return oldItem.stockKey == newItem.stockKey
        }

        override fun areContentsTheSame(
            oldItem: MonitorTargetViewData,
            newItem: MonitorTargetViewData
        ): Boolean {
            // Relies on MonitorTargetViewData's equals, so a row is only rebound by a submitted
            // list when some compared value differs.
            return oldItem == newItem
        }
    }) {

    /**
     * 自選清單有更新的話會觸發這個
     */
    fun updateFavoriteList(list: List<SingleStock>) {
        favoriteKeyList = list
        // The favourites are not part of the diffed items, so DiffUtil cannot see this change.
        // Every row is rebound so each add icon's selected state is recomputed.
        notifyDataSetChanged()
    }

    /**
     * 權限有更新的話會觸發這個
     */
    fun updateHasAuth(hasAuth: Boolean) {
        this.hasAuth = hasAuth
        // hasAuth is read only when a row is bound, so a full rebind is needed for existing rows
        // to use the new value.
        notifyDataSetChanged()
    }

    // Stores the visibility flag and rebinds every row.
    fun updateIsImageReLoading(isFragmentVisible: Boolean) {
        this.isFragmentVisible = isFragmentVisible
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MonitorStockViewHolder, position: Int) {
        val item = getItem(position)
        // The whole current list goes to the holder so a row tap can open the detail screen with
        // every stock and this row's position.
        val list = currentList
        holder.bind(
            item,
            list,
            authType,
            dataSharedPreference,
            hasAuth,
            isFragmentVisible,
            favoriteKeyList
        ) {
            addStockInvoke.invoke(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitorStockViewHolder {
        val binding = ViewHolderMonitorStockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The binding is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        return MonitorStockViewHolder(scope, binding)
    }
}
