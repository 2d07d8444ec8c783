/*
 * Tests ProfileWeb's phone flows against a mock server. These are the three-step cellphone
 * sign-up, the forgotten-password check and reset, and linking a phone. Each test queues one reply
 * per call, makes the calls in order, and then checks each request's path, bearer and JSON body.
 * The body keys are capitalised, and some endpoints name the same phone "Phone" while others name
 * it "Cellphone". The final test shows how two kinds of failure surface: an Error body becomes a
 * ServerException, while a plain-text failure stays an HttpException.
 */
package com.privovio.backend2.profile

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.profile.service.ProfileWeb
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
class ProfileWebTest : Backend2WebTest(profileServiceModule) {

    private val web: ProfileWeb get() = koin.get()

    @Test
    fun cellphoneSignUpSendsCodeThenTradesItForARegistrationCodeThenCompletes() = runBlocking<Unit> {
        // A 204 for sending the code, the registration code for the exchange, and an empty object
        // for completion.
        enqueue(204)
        enqueue(200, """{"registrationCode":"reg-1"}""")
        enqueue(200, "{}")

        assertTrue(web.signUpByPhone("+886912345678").isSuccess)
        // As SignUpRepositoryImpl calls it: the sms code first, then the phone.
        assertEquals("reg-1", web.getRegistrationCodeByPhone("123456", "+886912345678").getOrThrow().registrationCode)
        assertTrue(web.signUpCompleteByPhone("+886912345678", "reg-1", "secret").isSuccess)

        // All three sign-up steps go without a bearer token.
        takeRequest("POST", "profile/api/signup/phone", bearer = null)
            .assertJsonBody("""{"Phone":"+886912345678"}""")
        // The exchange step names the phone "Cellphone", while the other two steps use "Phone".
        takeRequest("POST", "profile/api/signup/phone/registrationcode", bearer = null)
            .assertJsonBody("""{"Code":"123456","Cellphone":"+886912345678"}""")
        // The registration code from the exchange is sent under "Code", beside the chosen
        // password.
        takeRequest("POST", "profile/api/signup/phone/complete", bearer = null)
            .assertJsonBody("""{"Phone":"+886912345678","Code":"reg-1","Password":"secret"}""")
    }

    @Test
    fun forgotPasswordChecksTheSmsCodeAndResetsWithIt() = runBlocking<Unit> {
        enqueue(204)
        enqueue(204)

        assertTrue(web.checkCodeSms(phone = "+886912345678", code = "654321").isSuccess)
        assertTrue(
            web.resetPasswordBySms(smsCode = "654321", cellphone = "+886912345678", newPassword = "new").isSuccess
        )

        // The code check goes with the default bearer argument, while the reset below goes with
        // none. Its body uses "Cellphone".
        takeRequest("POST", "profile/api/phone/code/check")
            .assertJsonBody("""{"Cellphone":"+886912345678","Code":"654321"}""")
        // The reset sends smsCode as "Code" and newPassword as "Password".
        takeRequest("POST", "profile/api/password/reset/phone", bearer = null)
            .assertJsonBody("""{"Phone":"+886912345678","Code":"654321","Password":"new"}""")
    }

    @Test
    fun bindingAPhoneSendsTheCodeAndPhoneAndReportsTheServerCode() = runBlocking<Unit> {
        // Three replies for the three linkPhone calls: success, a refusal carrying an Error body,
        // and a gateway failure with plain text.
        enqueue(204)
        enqueue(400, """{"Error":{"Code":3,"Message":"wrong code"}}""")
        enqueue(502, "Bad Gateway")

        // As MemberBindCellphoneVerifyUseCase calls it: the code first, then the phone.
        assertTrue(web.linkPhone("111111", "+886912345678").isSuccess)
        val refused = web.linkPhone("222222", "+886912345678").exceptionOrNull()
        val failed = web.linkPhone("333333", "+886912345678").exceptionOrNull()

        // Only the first linkPhone request is read and checked here. The code argument goes out as
        // "Code" and the phone as "Phone".
        takeRequest("POST", "profile/api/link/phone")
            .assertJsonBody("""{"Phone":"+886912345678","Code":"111111"}""")
        assertEquals(3, (refused as ServerException).code)
        // With no Error object in the body, the HTTP status itself is what the caller gets back.
        assertEquals(502, (failed as HttpException).code())
    }
}
