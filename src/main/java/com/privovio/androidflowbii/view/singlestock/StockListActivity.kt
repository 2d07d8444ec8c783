/*
 * Base for pages that show one stock of a list and step through it. The list and the start
 * position travel in an intent built by intentOf. readStockList reads them back, and subclasses
 * must call it in onCreate before using stockList, position or stockKey. moveTo changes the
 * position and then calls the subclass's onStockMoved. showStockHeader paints the title and the
 * previous/next controls for the current position. onResume reapplies the saved keep-screen-on
 * setting each time the page returns.
 */
package com.privovio.androidflowbii.view.singlestock

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.extension.keepScreenOn
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import org.koin.android.ext.android.inject

/**
 * A page of one stock of a list, with previous/next through the list: the single-stock page, its
 * deal details and its order book.
 */
abstract class StockListActivity : AppCompatActivity() {

    companion object {
        private const val KEY_STOCK_LIST = "stock_list"
        private const val KEY_POSITION = "position"

        fun intentOf(
            context: Context,
            activity: Class<out StockListActivity>,
            stockList: ArrayList<StockInfo>,
            position: Int
        ): Intent = Intent(context, activity)
            .putParcelableArrayListExtra(KEY_STOCK_LIST, stockList)
            .putExtra(KEY_POSITION, position)
    }

    /**
     * Both setters are private, so only readStockList and moveTo change the current stock.
     */
    protected var stockList: List<StockInfo> = listOf()
        private set
    protected var position = 0
        private set

    /**
     * Yields an empty string, never null, when the list is empty or the position has no stock.
     */
    protected val stockKey: String
        get() = stockList.getOrNull(position)?.stockKey.orEmpty()

    private val userInfoSharedPreference: UserInfoSharedPreference by inject()

    /** The More tab's keep-screen-on switch holds on these pages too. */
    override fun onResume() {
        super.onResume()
        window.keepScreenOn(userInfoSharedPreference.screenKeepOn)
    }

    /** Reads the list and the position from the intent that [intentOf] made. */
    protected fun readStockList() {
        stockList = intent.getParcelableArrayListExtra<StockInfo>(KEY_STOCK_LIST) ?: arrayListOf()
        // Clamps the passed position into the list. Size 5 with position 9 gives 4. For size 0 the
        // upper bound is raised to 0, so the result is coerceIn(0, 0), which is 0.
        position = intent.getIntExtra(KEY_POSITION, 0).coerceIn(0, (stockList.size - 1).coerceAtLeast(0))
    }

    /** Previous/next: logs the scan and hands the new stock to [onStockMoved]. */
    protected fun moveTo(newPosition: Int) {
        // Returns for out-of-range targets and for the current index, so the scan event and
        // onStockMoved fire only on a real move.
        if (newPosition !in stockList.indices || newPosition == position) return
        EventHelper.logEvent("Scan_LeftRight")
        position = newPosition
        onStockMoved()
    }

    protected abstract fun onStockMoved()

    /** The stock's name and key as the title; previous/next shown only where the list goes on. */
    protected fun showStockHeader(title: TextView, previous: View, next: View) {
        val stock = stockList.getOrNull(position)
        // Missing parts are left out rather than printed, so an empty list gives an empty title
        // instead of "null".
        title.text = listOfNotNull(stock?.stockName, stock?.stockKey).joinToString(" ")
        previous.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        // With a single stock, lastIndex is 0 and position is 0, so both controls are hidden.
        next.visibility = if (position < stockList.lastIndex) View.VISIBLE else View.INVISIBLE
    }
}
