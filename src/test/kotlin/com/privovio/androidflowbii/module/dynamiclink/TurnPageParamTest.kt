/*
 * Checks that a link's query string becomes a TurnPageParam, first through a Firebase dynamic link
 * resolved from a view intent and then from plain URIs. It also checks that a selection-screen
 * page built from a param keeps its tab as a sub-page.
 */
package com.privovio.androidflowbii.module.dynamiclink

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class TurnPageParamTest {

    @Test
    fun aDynamicLinkGivesThePageToTurnTo() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://flowbii.page.example/?link=" +
                Uri.encode("https://www.maker.example/app?linkType=2&commKey=2330&tab=1")
        ))
        // The task's result is read at once, with no listener, and the link nested in the link
        // parameter is what getFromUri receives.
        val link = Firebase.dynamicLinks.getDynamicLink(intent).result!!.link!!

        assertEquals(TurnPageParam(linkType = 2, commkey = "2330", tab = 1), TurnPageParam.getFromUri(link))
        // A tab that is not a number comes back as null, and so does a missing commKey, while
        // linkType alone still makes a param.
        assertEquals(
            TurnPageParam(linkType = 1, commkey = null, tab = null),
            TurnPageParam.getFromUri(Uri.parse("https://www.maker.example/app?linkType=1&tab=x"))
        )
        // Without linkType the whole param is null, even when commKey is given.
        assertNull(TurnPageParam.getFromUri(Uri.parse("https://www.maker.example/app?commKey=2330")))
    }

    @Test
    fun aSelectionScreenLinkKeepsItsTab() {
        // Tab 2 maps to the FILTER sub-page.
        val page = TurnPage.getTurnPage(TurnPageParam(linkType = 1, commkey = null, tab = 2), emptyMap())

        assertEquals(TurnPage.SelectionScreen.SubPage.FILTER, (page as TurnPage.SelectionScreen).getSubPageByTab())
    }
}
