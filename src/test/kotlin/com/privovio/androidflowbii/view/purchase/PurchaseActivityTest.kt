/*
 * Runs the purchase screen for a free user when no billing store can be reached. Tapping upgrade
 * must toast that buying is unavailable, and tapping the problem button must raise a second toast.
 * Afterwards the screen stays open, nothing else is launched and the user is still FREE.
 */
package com.privovio.androidflowbii.view.purchase

import android.view.View
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest : AppScreenTest() {

    @Test
    fun withNoStoreReachableBuyingAndRestoringLeaveTheUserUnpaid() {
        val userInfo = koinGet<UserInfoSharedPreference>()
        // Starting from FREE means any upgrade that slipped through would show up in userAuthType.
        userInfo.userAuthType = AuthType.FREE
        val activity = Robolectric.buildActivity(
            PurchaseActivity::class.java, PurchaseActivity.newInstance(app, "More_Upgrade")
        ).setup().get()

        activity.findViewById<View>(R.id.upgrade_textView).performClick()
        // The store answers asynchronously, so the test waits for the first toast before reading
        // its text.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("目前無法購買，請稍候再試", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.problem_button).performClick()
        // The restore path only gives a second toast; it neither finishes the screen nor changes
        // the user.
        waitUntil { ShadowToast.shownToastCount() == 2 }

        assertFalse(activity.isFinishing)
        assertTrue(startedActivities().isEmpty())
        assertEquals(AuthType.FREE, userInfo.userAuthType)
    }
}
