/*
 * Checks that MobileOceanWeb.getPopularStocks sends its count and market type as query parameters.
 * It also checks that the capitalised JSON fields map to PopularStock and the update interval.
 * Finally it checks that a failed reply with no error body surfaces as Retrofit's HttpException.
 * Two replies are queued and consumed by the two calls in order.
 */
package com.privovio.backend2.mobileocean

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class MobileOceanWebTest : MarketBackendTest(mobileOceanServiceModule) {

    @Test
    fun popularStocksAreAskedByCountAndMarket() = runBlocking {
        enqueue("""{"Stocks":[{"Name":"台積電","Ranking":1,"Key":"2330"}],"UpdatedInSeconds":300}""")
        // The empty 503 body has no Error object, so the failure stays an HttpException rather
        // than becoming a ServerException.
        enqueue("", code = 503)

        // GetPopularStocksParam(10, 2) shows up below as count=10 and marketType=2.
        val collection = web<MobileOceanWeb>().getPopularStocks(GetPopularStocksParam(10, 2)).getOrThrow()
        val error = web<MobileOceanWeb>().getPopularStocks(GetPopularStocksParam(10, 2)).exceptionOrNull()

        assertEquals(listOf(PopularStock(name = "台積電", ranking = 1, key = "2330")), collection.stocks)
        assertEquals(300, collection.updatedInSeconds)
        // Only the first call's request is inspected; the second request stays recorded but
        // unread.
        val url = takeRequest().requestUrl!!
        assertEquals("/MobileOcean/api/PopularStocks", url.encodedPath)
        assertEquals("10", url.queryParameter("count"))
        assertEquals("2", url.queryParameter("marketType"))
        assertTrue(error is HttpException)
    }
}
