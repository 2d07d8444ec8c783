/*
 * Checks when the main screen starts the popup ad activity for the ad stored in
 * AppInfoSharedPreference, and what the popup's buttons do. popupsStartedByMain stores an ad,
 * starts main and returns only the popup intents among the started activities. One ad's right
 * button must start the web screen with the ad's link and finish the popup. Then the close,
 * once-only and once-a-day watch types are checked across repeated main starts.
 */
package com.privovio.androidflowbii.view.popupad

import android.view.View
import android.widget.Button
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.remoteconfig.PopupAd
import com.privovio.androidflowbii.model.remoteconfig.PopupAd.ButtonTypes.ButtonType
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.main.MainActivity
import com.privovio.androidflowbii.view.webview.WebActivity
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupAdActivityTest : AppScreenTest() {

    /**
     * The ad is written before main's setup, and the started activities are filtered by class
     * name, so only popup launches count.
     */
    private fun popupsStartedByMain(ad: PopupAd) = run {
        koinGet<AppInfoSharedPreference>().popupAd = ad
        Robolectric.buildActivity(MainActivity::class.java).setup()
        startedActivities().filter { it.component?.className == PopupAdActivity::class.java.name }
    }

    @Test
    fun mainShowsTheStoredAdWhoseButtonsCloseOrOpenItsLink() {
        val url = "https://event.example/ad"
        // The image url points at the test's own server, so loading the image stays local.
        val ad = PopupAd(
            watchType = PopupAd.WatchType.OPEN_APP,
            imageUrl = server.url("/ad.png").toString(),
            openUrl = url,
            rightButtonText = ButtonType("看看", "openLink")
        )
        val intent = popupsStartedByMain(ad).single()
        val popup = Robolectric.buildActivity(PopupAdActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, popup.findViewById<View>(R.id.left_button).visibility)
        val right = popup.findViewById<Button>(R.id.right_button)
        assertEquals("看看", right.text.toString())
        right.performClick()
        val web = startedActivities().single()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(url, web.getStringExtra("url"))
        assertTrue(popup.isFinishing)

        // A CLOSE watch type means main starts no popup at all.
        assertTrue(popupsStartedByMain(PopupAd(watchType = PopupAd.WatchType.CLOSE)).isEmpty())
        // A once-only ad is stored back as shown, so the next start shows nothing.
        assertEquals(1, popupsStartedByMain(ad.copy(watchType = PopupAd.WatchType.ONCE)).size)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(startedActivities().none { it.component?.className == PopupAdActivity::class.java.name })
        // A once-a-day ad last shown yesterday shows on today's first start only.
        val shownYesterday = ad.copy(watchType = PopupAd.WatchType.ONCE_A_DAY).apply {
            // The last show date is moved one day back on the GMT+8 calendar.
            lastShowDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { add(Calendar.DAY_OF_YEAR, -1) }
        }
        assertEquals(1, popupsStartedByMain(shownYesterday).size)
        // A second start on the same day finds the ad already shown today and starts no popup.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(startedActivities().none { it.component?.className == PopupAdActivity::class.java.name })
    }
}
