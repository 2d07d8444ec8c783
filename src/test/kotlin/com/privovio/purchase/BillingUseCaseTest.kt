/*
 * Runs BillingUseCase as Koin resolves it against a local MockWebServer. The server records every
 * request path and answers from three mutable fields: the authority expiry, IsPurchasable and
 * ProductInformation. Every other call gets 204. setUp has to run in order: replace the main
 * dispatcher, start the server, initialise the log recorder, start Koin, point the shared backend
 * Setting at the server, and only then resolve the use case. tearDown undoes these steps. Each
 * test sets the fields first, then calls the use case and checks both the returned Result and the
 * recorded paths.
 */
package com.privovio.purchase

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.purchase.di.purchaseUseCaseModule
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * BillingUseCase as the app gets it from Koin, with the real BillingWeb and AuthorizationWeb
 * against a local server and the real billing client, which reaches no store here.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class BillingUseCaseTest {

    /**
     * Robolectric's application for this test; Koin's androidContext and startConnection both get
     * it.
     */
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Every path the server received, in arrival order. The dispatcher appends from
     * MockWebServer's own thread, so reads and writes hold the lock on this list.
     */
    private val paths = mutableListOf<String>()

    /** The server's answers: expiry and server time of the authority api, and IsPurchasable. */
    private var expiredTime = 0L
    private var serverTime = 0L
    /**
     * True by default, so only the test that sets it false sees a refused purchase; JUnit builds a
     * new instance per test, which restores it.
     */
    private var isPurchasable = true

    /**
     * The one product all tests use; ProductInformation answers with exactly this id.
     */
    private val product = Product("flowbii.subscription", ProductType.Subscription)

    private lateinit var billingUseCase: BillingUseCase

    @Before
    fun setUp() {
        // Replaces Dispatchers.Main so work sent to Main runs in place under runBlocking;
        // resetMain in tearDown restores it.
        Dispatchers.setMain(Dispatchers.Unconfined)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request without a path is recorded and matched as the empty string, which
                // falls through to 204.
                val path = request.path.orEmpty()
                synchronized(paths) { paths.add(path) }
                return when {
                    // Prefix match because the type and subject id follow, as in
                    // /authorization/api/expiredtime/MOBILE_PAID/108.
                    path.startsWith("/authorization/api/expiredtime/") ->
                        json("""{"expiredTime":$expiredTime,"serverTime":$serverTime}""")
                    // Suffix matches, so the platform segment in
                    // /Billing/api/<platform>/IsPurchasable does not matter here.
                    path.endsWith("/IsPurchasable") -> json("""{"IsPurchasable":$isPurchasable}""")
                    path.endsWith("/ProductInformation") -> json("""[{"ProductId":"${product.id}"}]""")
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start()
        LogDataRecorder.initialization(application) {}
        startKoin {
            androidContext(application)
            modules(backendBaseModule, billingServiceModule, authorizationServiceModule, purchaseUseCaseModule)
        }
        // The use case resolved below reads its domain, app id and bearer token from this Setting,
        // so it is filled in first. The token becomes the "Bearer member-token" header that the
        // first test checks.
        getKoin().get<Setting>(BACKEND2_SETTING).apply {
            domainUrl = server.url("/").toString()
            appId = 108
            accessToken = AccessToken("member-token")
        }
        billingUseCase = getKoin().get()
    }

    @After
    fun tearDown() {
        // Koin is global, so it must be stopped before the next test's startKoin, which refuses to
        // start a second time.
        stopKoin()
        server.shutdown()
        Dispatchers.resetMain()
    }

    /**
     * Shared builder for the three JSON answers; the status stays MockResponse's default 200.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * The boundary is inclusive. With expiredTime equal to serverTime (1_700_000_000_000), the
     * state is Paid and expireTime is that same instant. One millisecond earlier
     * (1_699_999_999_999), the state is Free.
     */
    @Test
    fun authorityIsPaidOnlyWhileTheServerExpiryIsNotBeforeItsServerTime() = runBlocking {
        serverTime = 1_700_000_000_000L

        expiredTime = serverTime
        // getOrThrow turns a failed Result into a thrown exception, so a transport error fails the
        // test on its own cause instead of a state mismatch.
        val paid = billingUseCase.getAuthStatusV2(Type.MOBILE_PAID, subjectId = 108L).getOrThrow()
        assertEquals(ProductAuthorization.State.Paid, paid.state)
        assertEquals(Date(serverTime), paid.expireTime)

        expiredTime = serverTime - 1
        val expired = billingUseCase.getAuthStatusV2(Type.MOBILE_PAID, subjectId = 108L).getOrThrow()
        assertEquals(ProductAuthorization.State.Free, expired.state)

        // takeRequest gives the earliest recorded request, the first expiry call; both calls send
        // the same path and header.
        val request = server.takeRequest()
        assertEquals("/authorization/api/expiredtime/MOBILE_PAID/108", request.path)
        assertEquals("Bearer member-token", request.getHeader("Authorization"))
    }

    /**
     * Without a billing connection, both purchase and recovery must fail with
     * PurchaseException.Google and must never reach Verify, Recovery or the authority endpoint.
     */
    @Test
    fun aFailedBillingConnectionLeavesTheUserUnpaid() = runBlocking {
        // A time far ahead: were anything to ask the authority, it would answer paid.
        serverTime = 1_700_000_000_000L
        expiredTime = serverTime * 2

        billingUseCase.startConnection(application)
        // Drains the main looper so that anything the connection posts there has run before
        // connectionEventFlow is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billingUseCase.connectionEventFlow.value is ConnectionEvent.Error)
        assertFalse(billingUseCase.isConnected())

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val purchase = billingUseCase.purchaseV2(activity, product, subjectId = 108L)
        assertTrue(purchase.exceptionOrNull() is PurchaseException.Google)
        val recovery = billingUseCase.recoverPurchaseV2(listOf(product), subjectId = 108L)
        assertTrue(recovery.exceptionOrNull() is PurchaseException.Google)

        // No receipt was verified or recovered and no authority was granted.
        synchronized(paths) {
            // paths.toString() is the failure message, so a broken run shows which endpoints were
            // called.
            assertTrue(paths.toString(), paths.none { "/Verify" in it || "/Recovery" in it || "expiredtime" in it })
        }
    }

    /**
     * With IsPurchasable false, purchaseV2 stops after that first call. The error is the
     * CompanyNotApply object itself, hence assertSame.
     */
    @Test
    fun aCompanyThatMayNotSellStopsThePurchase() = runBlocking {
        isPurchasable = false

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val purchase = billingUseCase.purchaseV2(activity, product, subjectId = 108L)

        assertSame(PurchaseException.CompanyNotApply, purchase.exceptionOrNull())
        // Comparing the whole list proves IsPurchasable was the only request made. The platform
        // code comes from the same Setting the use case reads.
        assertEquals(listOf("/Billing/api/${getKoin().get<Setting>(BACKEND2_SETTING).platform.code}/IsPurchasable"), paths)
    }
}
