/*
 * Checks ChipKWeb.getIndexKData. The key and period go out as the commKey and period query
 * parameters of a request to the setting's domain. A Title/Data body becomes a table of title and
 * row lists. An error body on a 401 becomes a ServerException with its code.
 */
package com.privovio.backend2.chipk

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.chipk.di.chipkServiceModule
import com.privovio.backend2.chipk.service.ChipKWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ChipKWebTest : MarketBackendTest(chipkServiceModule) {

    @Test
    fun indexKDataComesFromTheSettingDomain() = runBlocking {
        enqueue("""{"Title":["日期","收盤價"],"Data":[["20240102","593"]]}""")
        // This response answers the second getIndexKData call.
        enqueue("""{"Error":{"Code":101,"Message":"token invalid"}}""", code = 401)

        val table = web<ChipKWeb>().getIndexKData("2330", 1).getOrThrow()
        val error = web<ChipKWeb>().getIndexKData("2330", 1).exceptionOrNull()

        assertEquals(listOf("日期", "收盤價"), table.title)
        assertEquals(listOf("20240102", "593"), table.data!!.single())
        val url = takeRequest().requestUrl!!
        // The matching port shows the request went to the mock server named by Setting.domainUrl.
        assertEquals(server.port, url.port)
        assertEquals("/ChipK/api/IndexKData", url.encodedPath)
        assertEquals("2330", url.queryParameter("commKey"))
        // The Int period 1 is sent as the text "1".
        assertEquals("1", url.queryParameter("period"))
        assertTrue(error is ServerException)
        assertEquals(101, (error as ServerException).code)
    }
}
