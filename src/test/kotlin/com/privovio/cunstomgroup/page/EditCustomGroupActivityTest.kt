/*
 * Opens EditCustomGroupActivity through its createIntent, with groups seeded into the process-wide
 * in-memory cache, then checks the tabs, a stock row's text and a transfer. The activity loads
 * asynchronously, so each check polls with waitUntil instead of reading the views once. Two queued
 * 204 responses answer the transfer, and the recorded requests show that the target group is
 * written before the source.
 */
package com.privovio.cunstomgroup.page

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.CustomGroupKitTest
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.edit.GoToSearchStock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The edit page: one tab per group with its stocks named through the key-name repository, and a
 * transfer (ITransferEntry) that reaches the server and the shared view model.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class EditCustomGroupActivityTest : CustomGroupKitTest() {

    @Test
    fun editPageListsGroupsAndTransfersAStock() {
        // The groups the app already holds (the kit's process-wide cache, fresh for ten minutes).
        runBlocking {
            CustomGroupCacheInMemoryImpl.getInstance().run {
                // The cache instance outlives each test, so it is cleared before seeding to keep
                // other tests' groups out.
                deleteAll("Stock")
                insert("Stock", listOf(CustomGroupData("g1", "自選1", listOf("2330")), CustomGroupData("g2", "自選2", emptyList())))
            }
        }
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(), 0, GoToSearchStock(iGoToSingleDataPage = null)
        )
        // setup drives the activity through create, start and resume, so its views exist when they
        // are looked up.
        val activity = Robolectric.buildActivity(EditCustomGroupActivity::class.java, intent).setup().get()

        val tabs = activity.findViewById<TabLayout>(R.id.edit_stockList_tabLayout)
        waitUntil { tabs.tabCount == 2 }
        assertEquals("自選2", tabs.getTabAt(1)!!.text.toString())
        val pager = activity.findViewById<ViewPager>(R.id.edit_stockList_viewPager)
        // The current page has one row for g1's single stock, and the row shows the looked-up name
        // rather than the key itself.
        waitUntil {
            val list = pager.findViewById<RecyclerView>(R.id.edit_stockList_recyclerView)
            list?.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.stock_name_textView)?.text?.toString() == "台積電"
        }

        enqueue(204)
        enqueue(204)
        // Called directly on the activity, so no UI gesture is needed to start the transfer.
        activity.transferEntryToAnotherGroup(commKey = "2330", targetDocNo = "g2", fromDocNo = "g1")
        assertEquals("/api/CustomGroup/v2/document/g2", takeRequest().path)
        assertEquals("/api/CustomGroup/v2/document/g1", takeRequest().path)
        // The activity's own list catches up after the server calls: g2 now holds 2330 and g1 is
        // empty.
        waitUntil { activity.getCustomGroupData().last().stockList == listOf("2330") }
        assertTrue(activity.getCustomGroupData().first().stockList.isEmpty())

        activity.finish()
        // Finishing after an edit leaves RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
