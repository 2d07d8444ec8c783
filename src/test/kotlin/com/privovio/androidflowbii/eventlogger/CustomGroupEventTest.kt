/*
 * Opens the custom-group search activity through the app's intent helper under Robolectric.
 * FlurryAgent.logEvent is shadowed to record into a list, and the test checks that the page-in
 * event is logged.
 */
package com.privovio.androidflowbii.eventlogger

import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import com.privovio.androidflowbii.module.customgroup.SearchPageHelper
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.cunstomgroup.page.search.SearchActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * instrumentedPackages makes Robolectric instrument the Flurry classes so the shadow can replace
 * their logEvent.
 */
@Config(shadows = [CustomGroupEventTest.RecordingFlurryAgent::class], instrumentedPackages = ["com.flurry.android"])
@RunWith(RobolectricTestRunner::class)
class CustomGroupEventTest : AppScreenTest() {

    /** Flurry's event call, recorded instead of queued for upload. */
    @Implements(FlurryAgent::class)
    class RecordingFlurryAgent {
        companion object {
            /**
             * Static and shared by every use of the shadow, so the test clears it before it opens
             * the page.
             */
            val events = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

            @JvmStatic
            @Implementation
            fun logEvent(name: String, params: Map<String, String>): FlurryEventRecordStatus {
                events += name to params
                // Callers get the recorded status, the same as on a successful real call.
                return FlurryEventRecordStatus.kFlurryEventRecorded
            }
        }
    }

    @Test
    fun theCustomGroupSearchPageLogsItsOpeningThroughTheApp() {
        RecordingFlurryAgent.events.clear()
        // setup() takes the activity through create, start and resume, so events logged while it
        // opens are in the list before the assertion.
        Robolectric.buildActivity(SearchActivity::class.java, SearchPageHelper.createSearchActivityIntent(app)).setup()

        assertTrue(RecordingFlurryAgent.events.contains("SearchStockPage" to mapOf("action" to "page_in")))
    }
}
