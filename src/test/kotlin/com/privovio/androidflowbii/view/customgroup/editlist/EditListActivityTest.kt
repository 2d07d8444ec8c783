/*
 * Checks that EditListActivity's moves and deletions are written straight to the favorite lists in
 * UserInfoSharedPreference, for the current account only. saved() reads the preference afresh each
 * time, so each assertion checks what was stored rather than what the screen shows.
 */
package com.privovio.androidflowbii.view.customgroup.editlist

import android.widget.TextView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditListActivityTest : AppScreenTest() {

    @Test
    fun movesAndDeletesStocksOfTheSavedList() {
        val userInfo = koinGet<UserInfoSharedPreference>()
        // A second account's list is stored alongside so the test can show it is left alone.
        val other = "other@example.com" to listOf(SingleStock("2603", "長榮"))
        userInfo.favoriteStockList = mapOf(
            other,
            userInfo.account to listOf(SingleStock("2330", "台積電"), SingleStock("2317", "鴻海"), SingleStock("2454", "聯發科"))
        )
        val activity = Robolectric.buildActivity(EditListActivity::class.java).setup().get()
        fun saved() = userInfo.favoriteStockList[userInfo.account].orEmpty().map { it.stockKey }

        // Moving position 0 to position 2 takes 2330 from the front to the end: 2330, 2317, 2454
        // becomes 2317, 2454, 2330.
        activity.sortStock(0, 2)
        assertEquals(listOf("2317", "2454", "2330"), saved())

        activity.showDeleteDialog("2454", "聯發科")
        // Running the pending transactions attaches the dialog, so its view exists before its
        // button is clicked.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChoiceDialogFragment>().single()
        // Confirming removes 2454 by its key, leaving 2317 and 2330.
        dialog.requireView().findViewById<TextView>(R.id.confirm_textView).performClick()
        assertEquals(listOf("2317", "2330"), saved())
        // Other accounts' lists stay as they were.
        assertEquals(listOf("2603"), userInfo.favoriteStockList[other.first].orEmpty().map { it.stockKey })
    }
}
