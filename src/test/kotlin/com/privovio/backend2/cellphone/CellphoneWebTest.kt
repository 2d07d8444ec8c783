/*
 * Checks CellphoneWeb's form-encoded calls. Registration and forgot-password send the country code
 * and number without a bearer. Registration also sends the hashed password, the login source and a
 * JSON RequestApi built from the setting. Account info is posted with the member's guid and app id
 * under the bearer. A 200 response whose body holds an Error object still becomes a failed Result
 * with a ServerException.
 */
package com.privovio.backend2.cellphone

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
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
class CellphoneWebTest : Backend2WebTest(cellphoneServiceModule) {

    private val web: CellphoneWeb get() = koin.get()

    @Test
    fun registerAndForgotPasswordSendTheCellphoneAndReadIsSuccess() = runBlocking<Unit> {
        enqueue(200, """{"IsSuccess":true}""")
        enqueue(200, """{"IsSuccess":false}""")

        val param = CellphoneParam(countryCode = "886", cellphone = "912345678")
        // isSuccess mirrors the body's IsSuccess, so false arrives inside a successful Result, not
        // as a failure.
        assertEquals(true, web.registerByCellphone(param = param, password = "secret").getOrThrow().isSuccess)
        assertEquals(false, web.forgotPasswordForCellphone(param = param).getOrThrow().isSuccess)

        // Both calls go out without an Authorization header.
        val register = takeRequest("POST", "MobileService/api/Cellphone/Register", bearer = null).formFields()
        assertEquals("886", register["CountryCode"])
        assertEquals("912345678", register["Cellphone"])
        // MD5 of "secret"
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", register["Password"])
        assertEquals("2", register["LoginFrom"])
        // Compared as parsed JSON, so key order and spacing in RequestApi don't matter.
        assertEquals(
            JsonParser.parseString("""{"appId":108,"platform":2,"action":3}"""),
            JsonParser.parseString(register["RequestApi"])
        )
        val forgot = takeRequest("POST", "MobileService/api/Cellphone/ForgotPassword", bearer = null).formFields()
        // Exactly these two fields, with no password, login source or RequestApi.
        assertEquals(mapOf("CountryCode" to "886", "Cellphone" to "912345678"), forgot)
    }

    @Test
    fun accountInfoIsAskedForTheLoggedInMemberAndAnErrorInTheBodyIsAServerException() = runBlocking<Unit> {
        enqueue(200, """{"Account":"someone","Cellphone":"","HasBindingAccount":true,"RegisterTime":1600000000}""")
        // Status 200 with an Error body, so the failure is read from the body, not the status.
        enqueue(200, """{"Error":{"Code":101,"Message":"token invalid"}}""")

        val info = web.getAccountInfo().getOrThrow()
        val error = web.getAccountInfo().exceptionOrNull()

        assertEquals("someone", info.account)
        assertEquals(true, info.hasBindingAccount)
        assertEquals(1600000000, info.registerTime)
        val fields = takeRequest("POST", "MobileService/api/Cellphone/GetAccountInfo").formFields()
        // AppId is the text form of setting.appId.
        assertEquals(mapOf("Guid" to "guid-1", "AppId" to "108"), fields)
        assertEquals(101, (error as ServerException).code)
        // The message is the body's Message.
        assertTrue(error.message == "token invalid")
    }
}
