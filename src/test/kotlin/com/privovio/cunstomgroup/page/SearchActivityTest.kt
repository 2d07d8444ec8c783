/*
 * Drives SearchActivity and the Koin ISearchProvider against a mock server whose dispatcher
 * answers by path, so request order does not matter. The first test follows the page from opening:
 * popular chips, a debounced keyword search, and a tap that writes search history. It ends with a
 * cancelled result on back. The second test fills the history past its limit, checks that the
 * oldest entry is dropped and that clearHistory empties it. Search request bodies go into the
 * searches list so the test can count them.
 */
package com.privovio.cunstomgroup.page

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.CustomGroupKitTest
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.search.SearchFragment
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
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
 * The search page as the app opens it (SearchActivity.createIntent), with the kit's Koin view
 * models, Room history and the backend on a local server.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : CustomGroupKitTest() {

    /**
     * The server's thread writes to this list and the test thread reads it, hence the synchronized
     * wrapper.
     */
    private val searches = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Installs a dispatcher instead of queued responses, since the page makes several calls whose
     * order the test does not control.
     */
    private fun serveBackend() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // Each keyword search is recorded before being answered with two results,
                    // which the result list later shows.
                    path.endsWith("CustomGroup/v2/search/commoditytypes") -> {
                        searches += request.body.readUtf8()
                        MockResponse().setBody("""[{"id":"2330","name":"台積電","marketType":2},{"id":"2303","name":"聯電","marketType":2}]""")
                    }
                    // A single empty group g1 answers the page's request for the user's groups.
                    path.endsWith("CustomGroup/v2/document") ->
                        MockResponse().setBody("""{"documents":[{"id":"g1","displayName":"自選1","marketType":"Stock","stocks":[]}]}""")
                    // The ranks are listed out of order, so the chip order shows whether the page
                    // sorts by Ranking.
                    path.endsWith("MobileOcean/api/PopularStocks") ->
                        MockResponse().setBody("""{"Stocks":[{"Name":"鴻海","Ranking":2,"Key":"2317"},{"Name":"台積電","Ranking":1,"Key":"2330"}],"UpdatedInSeconds":600}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @Test
    fun searchPageShowsItsFragmentSearchesAfterTypingStopsAndRecordsHistory() {
        serveBackend()
        val intent = SearchActivity.createIntent(
            RuntimeEnvironment.getApplication(), 0, null, SearchViewStyle(),
            AddStockDialogFragment.Factory(), arrayListOf("TWA00")
        )
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The fragment is looked up by its TAG, so the activity must add it under that tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        val root = fragment.requireView()
        assertEquals("搜尋股票", activity.findViewById<TextView>(R.id.toolbar_title_textView).text.toString())

        // Popular stocks appear as chips, ranked.
        waitUntil { root.findViewById<android.view.ViewGroup>(R.id.hot_search_flexboxLayout).childCount == 2 }
        // Ranking 1 comes first even though the server listed it second.
        val firstChip = root.findViewById<android.view.ViewGroup>(R.id.hot_search_flexboxLayout).getChildAt(0)
        assertEquals("台積電", firstChip.findViewById<TextView>(R.id.hot_search_title_textView).text.toString())

        // Two quick edits give one search, for the last text.
        val editText = root.findViewById<EditText>(R.id.search_editText)
        editText.setText("23")
        // The second edit follows at once, so the page sends only one search, for 233; a search
        // per change would make the count 2.
        editText.setText("233")
        val results = root.findViewById<RecyclerView>(R.id.search_recyclerView)
        waitUntil { results.adapter!!.itemCount == 2 }
        // Checked after the results appear, so the single recorded body belongs to the debounced
        // search.
        assertEquals(1, searches.size)
        assertTrue(searches[0], searches[0].contains("\"keyword\":\"233\""))

        // Tapping a result records it in the search history.
        results.measure(0, 0)
        results.layout(0, 0, 1080, 1920)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val provider = koin.get<ISearchProvider>()
        // History is written asynchronously after the tap, so the test polls until an entry
        // appears.
        waitUntil { runBlocking { provider.getSearchHistory() }.isNotEmpty() }
        assertEquals("2330", runBlocking { provider.getSearchHistory() }.single().commKey)

        // Nothing was added to a group, so going back cancels.
        activity.onBackPressed()
        // No group was changed, so back gives RESULT_CANCELED and finishes the activity.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchHistoryKeepsTheNewestFifty() = runBlocking {
        val provider = koin.get<ISearchProvider>()
        // Adds 51 entries, one more than the limit of 50 that the assertions check.
        repeat(51) { index ->
            provider.addHistory("key$index", "name$index", Language.TRADITIONAL_CHINESE, MarketType.Tse())
            // A short pause gives each entry a distinct time, so the newest-first order is fixed.
            Thread.sleep(2)
        }
        val history = provider.getSearchHistory()
        assertEquals(50, history.size)
        // Newest first: key50 heads the list and key0, the oldest, is gone.
        assertEquals("key50", history.first().commKey)
        assertTrue(history.none { it.commKey == "key0" })
        provider.clearHistory()
        assertTrue(provider.getSearchHistory().isEmpty())
    }
}
