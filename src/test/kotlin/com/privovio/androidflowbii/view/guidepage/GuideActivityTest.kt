/*
 * Pages through the introduction guide with its next button. Each click before the last page
 * advances the ViewPager2 by one, and a click on the last page finishes the activity instead.
 */
package com.privovio.androidflowbii.view.guidepage

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.AppScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest : AppScreenTest() {

    @Test
    fun nextPagesThroughTheGuideAndFinishesOnTheLastPage() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.intro_viewPager2)
        val next = activity.findViewById<View>(R.id.next_button)
        val pages = pager.adapter!!.itemCount
        // With N pages, N - 1 clicks reach index N - 1, so the activity must still be open before
        // the final click.
        repeat(pages - 1) { next.performClick() }
        assertEquals(pages - 1, pager.currentItem)
        assertFalse(activity.isFinishing)
        next.performClick()
        assertTrue(activity.isFinishing)
    }
}
