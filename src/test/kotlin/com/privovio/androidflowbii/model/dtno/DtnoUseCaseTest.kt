/*
 * Checks a DTNO use case against a local HTTP server that the MarketBackendTest base feeds with
 * queued JSON bodies. Each test builds the use case through Koin, enqueues responses, collects the
 * first value of a list flow and then inspects the recorded requests. A successful list is served
 * again without a second request. A ServerException leaves nothing stored, so the next call goes
 * back to the server.
 */
package com.privovio.androidflowbii.model.dtno

import com.privovio.androidflowbii.di.DtnoUseCaseDefinition
import com.privovio.androidflowbii.di.RepositoryModule
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class DtnoUseCaseTest : MarketBackendTest(realtimeAfterMarketServiceModule) {

    /**
     * Adds the repositories and a single DtnoUseCase to the running Koin context, then resolves
     * it; `it` passes on the lookup's Koin parameters, of which none are given here.
     */
    private fun useCase(): DtnoUseCase {
        loadKoinModules(module {
            RepositoryModule.registerRepositories(this)
            single<DtnoUseCase> { DtnoUseCaseDefinition(this, it) }
        })
        return KoinJavaComponent.getKoin().get(DtnoUseCase::class)
    }

    @Test
    fun allTargetsAreAskedByTheirDtnoAndKeptForTheDay() = runBlocking {
        val useCase = useCase()
        // The first value of each Data row becomes stockKey and the second the next field, with
        // rows kept in server order.
        enqueue("""{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"],["2317","鴻海"]]}""")

        val rows = useCase.getAllTargetList().first()
        val again = useCase.getAllTargetList().first()

        assertEquals(listOf(MonitorTargetViewData("2330", "台積電"), MonitorTargetViewData("2317", "鴻海")), rows)
        assertEquals(rows, again)
        // A requestCount of 1 shows that the second collection was answered without contacting the
        // server.
        assertEquals(1, server.requestCount)
        val url = takeRequest().requestUrl!!
        assertEquals("/RealTimeAfterMarket/api/Dtno", url.encodedPath)
        assertEquals("22366638", url.queryParameter("dtNo"))
        assertEquals("SPMode=2;DTMode=0;", url.queryParameter("paramStr"))
    }

    @Test
    fun aServerErrorReachesTheCollectorAndTheNextCallAsksAgain() = runBlocking {
        val useCase = useCase()
        enqueue("""{"Error":{"Code":9001,"Message":"dtno not found"}}""")
        enqueue("""{"Title":["股票代號","股票名稱"],"Data":[["2603","長榮"]]}""")

        // runCatching captures what first() throws, so the server error reaches the collector as
        // an exception rather than as an empty list.
        val error = runCatching { useCase.getBuyFirstList().first() }.exceptionOrNull()
        val rows = useCase.getBuyFirstList().first()

        assertTrue(error is ServerException)
        assertEquals(listOf("2603"), rows.map { it.stockKey })
        assertEquals(2, server.requestCount)
        // takeRequest returns the earliest recorded request, which is the failed one, so this
        // checks the dtNo the buy-first list sends.
        assertEquals("22365238", takeRequest().requestUrl!!.queryParameter("dtNo"))
    }
}
