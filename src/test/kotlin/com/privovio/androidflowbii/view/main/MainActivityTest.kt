package com.privovio.androidflowbii.view.main

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.customgroup.CustomGroupFragment
import com.privovio.androidflowbii.view.more.MoreFragment
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppScreenTest() {

    @Test
    fun tabsSwitchTheFragmentsAndMoreLogsOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_bottomNavigation)
        fun shown() = activity.supportFragmentManager.fragments.single { !it.isHidden }

        assertTrue(shown() is SelectionScreenFragment)
        navigation.selectedItemId = R.id.tab_add_list
        assertTrue(shown() is CustomGroupFragment)
        navigation.selectedItemId = R.id.tab_more
        val more = shown()
        assertTrue(more is MoreFragment)
        navigation.selectedItemId = R.id.tab_find_stock
        assertTrue(shown() is SelectionScreenFragment)
        assertEquals(3, activity.supportFragmentManager.fragments.size)

        navigation.selectedItemId = R.id.tab_more
        more.requireView().findViewById<View>(R.id.logout_button).performClick()
        assertEquals(
            LoginLibraryMainActivity::class.java.name,
            startedActivities().last().component?.className
        )
        assertTrue(activity.isFinishing)
    }
}
