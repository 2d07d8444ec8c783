/*
 * Opens the single-stock screen at position 1 of a two-stock list and steps back with the previous
 * control. At each end it checks the toolbar title and that the next or previous control is
 * hidden. The expand icons then start the five-level order book for the current position and, from
 * the five-detail panel, the deal detail screen.
 */
package com.privovio.androidflowbii.view.singlestock

import android.view.View
import android.widget.TextView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.dealdetail.DealDetailActivity
import com.privovio.androidflowbii.view.fiveentrust.FiveEntrustActivity
import com.privovio.androidflowbii.view.singlestock.fivedetail.FiveDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleStockActivityTest : AppScreenTest() {

    @Test
    fun showsTheStockGivenMovesThroughTheListAndOpensItsOrderBookPages() {
        val stocks = arrayListOf(StockInfo("2330", "台積電"), StockInfo("2454", "聯發科"))
        val activity = Robolectric.buildActivity(
            SingleStockActivity::class.java,
            SingleStockActivity.newInstance(app, stocks, position = 1)
        ).setup().get()
        val title = activity.findViewById<TextView>(R.id.toolbar_title_textView)
        // Position 1 selects the second stock, and the title shows the name followed by the key.
        assertEquals("聯發科 2454", title.text.toString())
        // The last stock has no next one, so the next control is invisible rather than gone.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.next_constraintLayout).visibility)

        activity.findViewById<View>(R.id.previous_constraintLayout).performClick()
        assertEquals("台積電 2330", title.text.toString())
        // Back at position 0 there is no previous stock, so the previous control is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.previous_constraintLayout).visibility)

        activity.findViewById<View>(R.id.expand_five_entrust_imageView).performClick()
        val orderBook = startedActivities().last()
        assertEquals(FiveEntrustActivity::class.java.name, orderBook.component?.className)
        // The order book gets the current position, 0; the default of -1 would show that the extra
        // is missing.
        assertEquals(0, orderBook.getIntExtra("position", -1))

        // The five-level panel's expand icon opens the deal details of the stock shown.
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<FiveDetailFragment>().single()
        panel.requireView().findViewById<View>(R.id.expand_imageView).performClick()
        assertEquals(DealDetailActivity::class.java.name, startedActivities().last().component?.className)
    }
}
