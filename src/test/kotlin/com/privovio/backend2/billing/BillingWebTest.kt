/*
 * Checks BillingWeb against the mock server in three flows. The first looks up the product list
 * and purchasability, posted with the member's app id and guid. The second verifies and recovers
 * Google receipts and then reads the authorization. The third covers three ways a call can fail.
 * Responses are queued in call order and requests are taken back in the same order, so adding a
 * call in between shifts every later check.
 */
package com.privovio.backend2.billing

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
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
class BillingWebTest : MarketBackendTest(billingServiceModule) {

    @Test
    fun productsAndPurchasabilityAreAskedForTheMemberOnItsPlatform() = runBlocking {
        val web = web<BillingWeb>()
        // The first queued body answers getProductInfo and the second answers isReadyToPurchase.
        enqueue("""[{"ProductId":"sub.month"},{"ProductId":"sub.year"}]""")
        enqueue("""{"IsPurchasable":true}""")

        val products = web.getProductInfo().getOrThrow()
        val purchasable = web.isReadyToPurchase().getOrThrow()

        assertEquals(listOf("sub.month", "sub.year"), products.map { it.productId })
        assertTrue(purchasable)
        val productRequest = takeRequest()
        assertEquals("/Billing/api/2/ProductInformation", productRequest.path)
        val body = productRequest.jsonBody()
        assertEquals(108, body["AppId"].asInt)
        assertEquals("guid-1", body["Guid"].asString)
        assertEquals("/Billing/api/2/IsPurchasable", takeRequest().path)
    }

    @Test
    fun receiptsAreVerifiedAndRecoveredThenTheAuthorizationIsRead() = runBlocking {
        val web = web<BillingWeb>()
        // Verify and recovery both get 204 with no body and still return successful Results.
        enqueueNoContent()
        enqueueNoContent()
        enqueue("""{"AuthType":2,"AuthExpTime":"2030-01-01","ResponseCode":1,"ResponseMsg":"ok"}""")

        web.verifyGoogleSubReceipt(SubGoogleReceipt(purchaseToken = "t1", productId = "sub.month")).getOrThrow()
        web.recoveryGoogleInAppReceipt(listOf(InAppGoogleReceipt("t2", "coin"))).getOrThrow()
        val authorization = web.getAuthStatus().getOrThrow()

        // AuthType and AuthExpTime map onto authType and expireTime. ResponseCode 1 here gives
        // success, while ResponseCode 0 in errorsBecomeFailedResults gives a failure.
        assertEquals(Authorization(authType = 2, expireTime = "2030-01-01"), authorization)
        val verify = takeRequest()
        assertEquals("/Billing/api/Google/Sub/Verify", verify.path)
        val receipt = verify.jsonBody()["Receipt"].asJsonObject
        assertEquals("t1", receipt["PurchaseToken"].asString)
        assertEquals("sub.month", receipt["ProductId"].asString)
        val recovery = takeRequest().jsonBody()
        // The single in-app receipt is sent inside the ReceiptList array.
        assertEquals("t2", recovery["ReceiptList"].asJsonArray[0].asJsonObject["PurchaseToken"].asString)
        assertEquals("guid-1", recovery["Guid"].asString)
        // The auth read sends appId and guid in the query string, not in a body.
        assertEquals("/Billing/api/Auth?appId=108&guid=guid-1", takeRequest().path)
    }

    @Test
    fun errorsBecomeFailedResults() = runBlocking {
        val web = web<BillingWeb>()
        // These three responses answer verifyGoogleInAppReceipt, getProductInfo and getAuthStatus,
        // in that order.
        enqueue("""{"Error":{"Code":101,"Message":"token invalid"}}""", code = 401)
        // An empty 500 body holds no Error object, so the failure stays a retrofit HttpException
        // rather than a ServerException.
        enqueue("", code = 500)
        // Status 200, but ResponseCode 0 with null fields.
        enqueue("""{"AuthType":null,"AuthExpTime":null,"ResponseCode":0,"ResponseMsg":"no auth"}""")

        val verifyError = web.verifyGoogleInAppReceipt(InAppGoogleReceipt("t", "coin")).exceptionOrNull()
        val productError = web.getProductInfo().exceptionOrNull()
        val authError = web.getAuthStatus().exceptionOrNull()

        assertTrue(verifyError is ServerException)
        assertEquals(101, (verifyError as ServerException).code)
        assertEquals("token invalid", verifyError.message)
        assertTrue(productError is HttpException)
        assertTrue(authError is ServerException)
        // The message is taken from ResponseMsg.
        assertEquals("no auth", authError!!.message)
    }
}
