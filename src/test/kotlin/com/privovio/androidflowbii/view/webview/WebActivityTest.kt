/*
 * Checks that the web screen loads its page through a member access token. When the URL has no
 * token, the screen asks GetAccessToken once and loads a URL that carries accesstoken and the
 * original URL encoded as redirect. When the URL already carries accesstoken, the screen loads it
 * unchanged. The dispatcher counts token requests across both screens, so the second screen can be
 * shown to skip the fetch.
 */
package com.privovio.androidflowbii.view.webview

import android.webkit.WebView
import android.widget.TextView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.AppScreenTest
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest : AppScreenTest() {

    @Test
    fun loadsItsUrlThroughTheMembersAccessTokenUnlessTheUrlCarriesOne() {
        // An AtomicInteger because the dispatcher runs on the mock server's thread, not the test
        // thread.
        val tokenRequests = AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("MobileService/api/Common/GetAccessToken")) {
                    tokenRequests.incrementAndGet()
                    MockResponse().setBody("""{"AccessToken":"token-1"}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        val url = "https://course.example/class?id=1"
        val activity = Robolectric.buildActivity(
            WebActivity::class.java, WebActivity.newInstance(app, "課程", url)
        ).setup().get()
        assertEquals("課程", activity.findViewById<TextView>(R.id.toolbar_title_textView).text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView)
        // waitUntil polls because the load comes after the token request, so lastLoadedUrl stays
        // null for a while.
        waitUntil { shadowOf(webView).lastLoadedUrl != null }
        val loaded = shadowOf(webView).lastLoadedUrl
        assertTrue(loaded, loaded.contains("accesstoken=token-1") && loaded.endsWith("&redirect=" + URLEncoder.encode(url, "UTF-8")))

        val withToken = "$url&accesstoken=0a1b2c3d-0000-1111-2222-333344445555"
        val second = Robolectric.buildActivity(
            WebActivity::class.java, WebActivity.newInstance(app, "", withToken)
        ).setup().get()
        val secondView = second.findViewById<WebView>(R.id.webView)
        waitUntil { shadowOf(secondView).lastLoadedUrl != null }
        assertEquals(withToken, shadowOf(secondView).lastLoadedUrl)
        // One, not two, because the second screen took its token from its URL.
        assertEquals(1, tokenRequests.get())
    }
}
