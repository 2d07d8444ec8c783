package com.privovio.androidflowbii.view

import com.privovio.androidflowbii.view.guidepage.GuideActivity
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest : AppScreenTest() {

    private fun openApp(): Set<String?> {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        return startedActivities().map { it.component?.className }.toSet()
    }

    @Test
    fun firstRunShowsTheGuideOverTheLoginAndLaterRunsGoStraightToLogin() {
        assertEquals(
            setOf(LoginLibraryMainActivity::class.java.name, GuideActivity::class.java.name),
            openApp()
        )
        assertEquals(setOf(LoginLibraryMainActivity::class.java.name), openApp())
    }
}
