/*
 * Keeps a working copy of the signed-in account's favourite stocks in stockList, rereads it from
 * UserInfoSharedPreference on each resume, and writes the whole list back after every drag step or
 * confirmed delete. The adapter and its view holders report back through the
 * UpdateStockListCallBack methods this activity implements, and every change is shown by
 * submitting a fresh copy to the ListAdapter.
 */
package com.privovio.androidflowbii.view.customgroup.editlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityEditListBinding
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.customgroup.SearchPageHelper
import com.privovio.androidflowbii.module.customgroup.UpdateStockListCallBack
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import org.koin.android.ext.android.inject

/**
 * 編輯自選股: reorder the account's custom group by dragging, delete after a confirmation, or add
 * through the search page. Every change is saved at once.
 */
class EditListActivity : AppCompatActivity(), UpdateStockListCallBack {

    companion object {
        fun newInstance(context: Context): Intent = Intent(context, EditListActivity::class.java)
    }

    private lateinit var binding: ActivityEditListBinding
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()
    /**
     * Never handed to the adapter itself: ListAdapter skips a list instance it already holds, so
     * each submit gets a copy.
     */
    private var stockList = mutableListOf<SingleStock>()

    /**
     * Vertical drag only; the zero disables swiping.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Called at every step of a drag, so the list is reordered and saved step by step; a
            // NO_POSITION of -1 is dropped by the range check in sortStock.
            sortStock(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        // Dragging starts from the move handle only.
        override fun isLongPressDragEnabled(): Boolean = false
    })

    /**
     * Lazy because it needs touchHelper and this activity; created on first use in onCreate.
     */
    private val editListAdapter by lazy { EditListAdapter(this) { touchHelper.startDrag(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarInclude.toolbarTitleTextView.text = getString(R.string.edit_stock_button_text)
        binding.toolbarInclude.leftImageView.run {
            setBackgroundResource(R.drawable.icon_back)
            setOnClickListener { finish() }
        }
        binding.editStockListRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = editListAdapter
        }
        touchHelper.attachToRecyclerView(binding.editStockListRecyclerView)
        binding.addStockButton.setOnClickListener {
            startActivity(SearchPageHelper.createSearchActivityIntent(this))
        }
    }

    /**
     * An account with no saved list starts with an empty page.
     */
    override fun onResume() {
        super.onResume()
        // Reread, so stocks added on the search page show.
        stockList = userInfoSharedPreference.favoriteStockList[userInfoSharedPreference.account]
            .orEmpty().toMutableList()
        editListAdapter.submitList(stockList.toList())
    }

    override fun sortStock(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in stockList.indices || toPosition !in stockList.indices) return
        // Removes, then inserts: moving from 0 to 2 in [A, B, C] gives [B, C], then [B, C, A].
        stockList.add(toPosition, stockList.removeAt(fromPosition))
        saveList()
    }

    /**
     * Confirming removes every entry with that key, not just the tapped row, and saves.
     */
    override fun showDeleteDialog(commKey: String, commName: String) {
        ChoiceDialogFragment.newInstance(
            title = getString(R.string.delete_stock_title),
            message = getString(R.string.delete_stock_message, commKey, commName),
            confirmText = getString(R.string.confirm),
            cancelText = getString(R.string.cancel),
            confirmOnClick = {
                stockList.removeAll { it.stockKey == commKey }
                saveList()
            },
            cancelOnClick = {}
        ).show(supportFragmentManager, "")
    }

    private fun saveList() {
        // Replaces only this account's entry in the map, keeping other accounts' lists.
        userInfoSharedPreference.favoriteStockList = userInfoSharedPreference.favoriteStockList +
            (userInfoSharedPreference.account to stockList.toList())
        editListAdapter.submitList(stockList.toList())
    }
}
