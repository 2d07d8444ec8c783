/*
 * Tests CustomGroup2Web against a local mock server through the base test's enqueue and
 * takeRequest helpers. Each test queues canned replies, makes its calls, checks the parsed
 * results, and then reads the recorded requests to check headers, paths, query strings and JSON
 * bodies. Replies are consumed in the order the calls are made, and requests are read back in that
 * same order. So the number and order of enqueue calls must match the calls, and takeRequest calls
 * must follow the calls. The tests cover search, the full group lifecycle and the mapping of an
 * error body.
 */
package com.privovio.backend2.customgroup2

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CustomGroup2WebTest : MarketBackendTest(customGroup2ServiceModule) {

    @Test
    fun searchSendsLanguagesAndMarketsAndReadsTheMarketOfEachStock() = runBlocking {
        // The reply holds a null entry and an entry whose marketType is 99. The assertions below
        // show that the null entry is dropped, so two ids come back, not three. They also show
        // that an unrecognised market value gives a null marketType rather than a failure.
        enqueue("""[{"id":"2330","name":"台積電","marketType":2},null,{"id":"AAPL","name":"Apple","marketType":99}]""")

        val stocks = web<CustomGroup2Web>().searchStocksByMarketTypes(
            keyword = "23",
            marketTypes = listOf(MarketType.Tse(listOf(MarketType.Tse.TseSubType.Stock))),
            languages = listOf(Language.zhTw(weight = 1.0), Language.enUs(weight = 0.9))
        ).getOrThrow()

        assertEquals(listOf("2330", "AAPL"), stocks.map { it.id })
        assertTrue(stocks[0].marketType is MarketType.Tse)
        assertEquals(null, stocks[1].marketType)
        val request = takeRequest()
        // The header is built from the languages list in order, each tag followed by its weight as
        // q, joined with commas. zhTw at 1.0 and enUs at 0.9 give "zh-TW;q=1.0,en-US;q=0.9".
        assertEquals("zh-TW;q=1.0,en-US;q=0.9", request.getHeader("Accept-Language"))
        val body = request.jsonBody()
        assertEquals("23", body["keyword"].asString)
        // Each MarketType becomes one commodityTypes object. Tse with its one Stock sub-type is
        // expected as type 2 with the single value 90.
        val commodityType = body["commodityTypes"].asJsonArray[0].asJsonObject
        assertEquals(2, commodityType["type"].asInt)
        assertEquals(90, commodityType["value"].asJsonArray.single().asInt)
    }

    @Test
    fun groupsAreCreatedListedUpdatedOrderedAndDeleted() = runBlocking {
        val web = web<CustomGroup2Web>()
        // Five replies for the five calls below: the created id, the listing, then no-content
        // replies for update, reorder and delete.
        enqueue("""{"id":"doc-1"}""")
        // The second document has no id, so groups.single() below passes only if such an entry is
        // dropped while parsing.
        enqueue("""{"documents":[{"id":"doc-1","displayName":"自選1","marketType":"Stock","stocks":["2330"]},{"displayName":"no id"}]}""")
        enqueueNoContent()
        enqueueNoContent()
        enqueueNoContent()

        val created = web.createCustomGroup(groupName = "自選1", docMarketType = DocMarketType.Stock).getOrThrow()
        val groups = web.getCustomGroup(docMarketType = DocMarketType.Stock).getOrThrow()
        // docList holds two stocks while the server listed one. The second element of the update
        // body therefore shows that the local list is what gets sent.
        val group = CustomGroup(id = "doc-1", name = "自選1", type = DocMarketType.Stock, docList = listOf("2330", "2317"))
        web.updateCustomGroup(customGroup = group).getOrThrow()
        web.updateConfiguration(customGroup = listOf(group)).getOrThrow()
        web.deleteCustomGroup(deleteGroupId = "doc-1").getOrThrow()

        assertEquals("doc-1", created.id)
        assertEquals(listOf("2330"), groups.single().stocks)
        assertEquals(DocMarketType.Stock, groups.single().marketType)
        val create = takeRequest()
        assertEquals("POST", create.method)
        assertEquals("Stock", create.jsonBody()["marketType"].asString)
        // The listing asks for its group type and market type together in one "filter" query
        // parameter.
        assertEquals("type:StockGroup,marketType:Stock", takeRequest().requestUrl!!.queryParameter("filter"))
        val update = takeRequest()
        assertEquals("PUT /CustomGroup/v2/document/doc-1", "${update.method} ${update.path}")
        assertEquals("2317", update.jsonBody()["stocks"].asJsonArray[1].asString)
        // documentOrders maps each group id to its position. With one group in the list, "doc-1"
        // maps to 1.
        assertEquals(1, takeRequest().jsonBody()["documentOrders"].asJsonObject["doc-1"].asInt)
        assertEquals("DELETE /CustomGroup/v2/document/doc-1", takeRequest().let { "${it.method} ${it.path}" })
    }

    @Test
    fun anErrorBodyBecomesAServerException() = runBlocking {
        // A 401 whose body carries an Error object surfaces as a ServerException with the body's
        // Code, not as a plain HTTP failure.
        enqueue("""{"Error":{"Code":101,"Message":"token invalid"}}""", code = 401)

        val error = web<CustomGroup2Web>().deleteCustomGroup(deleteGroupId = "doc-1").exceptionOrNull()

        assertTrue(error is ServerException)
        assertEquals(101, (error as ServerException).code)
    }
}
