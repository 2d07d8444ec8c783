/*
 * Checks AdditionalInformationRevisitWeb against the mock server. getTarget posts a JSON body with
 * app id, guid and the processing steps, puts the query itself under "Json" as a nested JSON
 * string, and returns rows of strings. getSignal sends the channels as one comma-joined query
 * parameter. An error body on a 400 response comes back as a failed Result holding a
 * ServerException with the body's code.
 */
package com.privovio.backend2.additioninformationrevisit

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.api.request.ProcessStep
import com.privovio.backend2.base.model.exception.ServerException
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AdditionalInformationRevisitWebTest : MarketBackendTest(additionalInformationRevisitServiceModule) {

    @Test
    fun targetRowsArePostedToTheSettingDomainWithTheQueryAndSteps() = runBlocking {
        val web = web<AdditionalInformationRevisitWeb>()
        // One row of three string columns, matching the three names in filter.
        enqueue("""[["2330","593.0","1700000000"]]""")

        val rows = web.getTarget(
            domain = web.setting.domainUrl,
            servicePath = web.servicePath.target,
            filter = listOf("CommKey", "DealPrice", "DealTime"),
            type = "StockCalculation",
            path = listOf("CommKey"),
            targetId = "2330",
            processingSteps = listOf(ProcessStep(type = "Sort", json = "{}"))
        ).getOrThrow()

        assertEquals(listOf(listOf("2330", "593.0", "1700000000")), rows)
        val request = takeRequest()
        // The path holds no query string because the query travels in the body.
        assertEquals("/AdditionInformationRevisit/api/Target/GetTarget", request.path)
        val body = request.jsonBody()
        assertEquals(108, body["AppId"].asInt)
        assertEquals("guid-1", body["Guid"].asString)
        assertEquals("Sort", body["Processing"].asJsonArray[0].asJsonObject["ProcessType"].asString)
        // "Json" is a string that contains JSON, so it is parsed a second time. filter became
        // ColumnNames, path became KeyNamePath and targetId became Value.
        val query = JsonParser.parseString(body["Json"].asString).asJsonObject
        assertEquals("StockCalculation", query["DataType"].asString)
        assertEquals("DealPrice", query["ColumnNames"].asJsonArray[1].asString)
        assertEquals("CommKey", query["KeyNamePath"].asJsonArray[0].asString)
        assertEquals("2330", query["Value"].asString)
    }

    @Test
    fun signalsAreAskedForTheChannelsAndErrorsBecomeServerExceptions() = runBlocking {
        val web = web<AdditionalInformationRevisitWeb>()
        enqueue("""[["c1","1700000000","true","false"]]""")
        // Responses are served in queue order, so this one answers the second getSignal call.
        enqueue("""{"Error":{"Code":3,"Message":"no such channel"}}""", code = 400)

        val rows = web.getSignal(web.setting.domainUrl, web.servicePath.all, listOf("c1", "c2")).getOrThrow()
        // Uses exceptionOrNull because this call is expected to fail.
        val error = web.getSignal(web.setting.domainUrl, web.servicePath.all, listOf("c9")).exceptionOrNull()

        assertEquals(listOf("c1", "1700000000", "true", "false"), rows.single())
        // Only the first request is taken. The failing one stays unread in the server's queue.
        val url = takeRequest().requestUrl!!
        assertEquals("/AdditionInformationRevisit/api/All/GetSignal", url.encodedPath)
        // The list ["c1", "c2"] is joined with commas into a single parameter.
        assertEquals("c1,c2", url.queryParameter("Channels"))
        assertTrue(error is ServerException)
        assertEquals(3, (error as ServerException).code)
    }
}
