/*
 * Steps registration and forgot-password flows through the view models the pages get from Koin,
 * with the backend stubbed per path. Each flow requests a code; then confirmAndSetPassword
 * confirms it on the verify view model and passes the resulting bundle to the password view model
 * of the same qualifier. Events are gathered with collect, and the tests check both the events and
 * the request bodies sent. The last test checks that a MutableEvent delivers a value set right
 * after its observer subscribes.
 */
package com.privovio.loginlibrary

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.privovio.loginlibrary.di.ForgotPasswordQualifier
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import com.privovio.loginlibrary.view.forgotpassword.data.GetVerifyCodeEvent as ForgotPasswordCodeEvent
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.cellphone.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.registery.email.data.GetVerifyCodeEvent as EmailCodeEvent
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.Qualifier
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Registration and forgot password, step by step through the view models the pages get from
 * Koin: request a code, confirm it, set the password.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : LoginLibraryTest() {

    /**
     * Collects what [this] emits from now on.
     */
    private fun <T> LiveData<T>.collect(): List<T> = mutableListOf<T>().also { list ->
        observeForever { list.add(it) }
    }

    /**
     * Confirms [code] on the verify page of [qualifier] and sets the password on the next page.
     */
    private fun confirmAndSetPassword(qualifier: Qualifier, account: String, code: String): FinishPasswordEvent {
        // The qualifier picks which flow's verify and password view models Koin returns: cellphone
        // or email registration, or forgot password.
        val verify: VerifyCodeViewModel = koin.get(qualifier)
        verify.account = account
        val confirmed = verify.confirmVerifyCodeEvent.collect()
        verify.confirmVerifyCode(code)
        idleUntil { confirmed.isNotEmpty() }
        // The cast throws if the confirmation failed, and a success with no bundle goes on with an
        // empty one.
        val bundle = (confirmed[0] as ConfirmVerifyCodeEvent.Success).bundle ?: Bundle()

        val password: PasswordViewModel = koin.get(qualifier)
        // The verify step's bundle is handed to the password view model, as the verify page would
        // pass it on.
        password.setBundle(bundle)
        val finished = password.finishPasswordEvent.collect()
        // Both fields get the same password, so the outcome depends only on the backend's answers.
        password.finishPassword("Abcd1234", "Abcd1234")
        idleUntil { finished.isNotEmpty() }
        return finished[0]
    }

    @Test
    fun cellphoneRegistrationRequestsTheSmsCodeThenSignsUpWithTheRegistrationCode() {
        answer("profile/api/signup/phone", 204)
        answer("profile/api/signup/phone/registrationcode", 200, """{"registrationCode":"reg-1"}""")
        answer("profile/api/signup/phone/complete", 200, "{}")
        val registry: RegistryCellphoneViewModel = koin.get()
        val requested = registry.getVerifyCodeEvent.collect()

        registry.requestVerifyCode("0912345678")
        idleUntil { requested.isNotEmpty() }

        assertEquals(GetVerifyCodeEvent.Success("0912345678"), requested[0])
        // The number is sent in international form: the leading 0 is dropped and +886 added.
        assertTrue(requestsTo("profile/api/signup/phone")[0].body.readUtf8().contains("+886912345678"))

        val finished = confirmAndSetPassword(RegistryQualifier.CELLPHONE, "0912345678", "123456")

        assertTrue(finished is FinishPasswordEvent.Success)
        val codeRequest = requestsTo("profile/api/signup/phone/registrationcode")[0].body.readUtf8()
        // Confirming sends the SMS code and the number in order to get the registration code.
        assertTrue(codeRequest.contains("123456") && codeRequest.contains("+886912345678"))
        val complete = requestsTo("profile/api/signup/phone/complete")[0].body.readUtf8()
        // The final request uses the registration code reg-1 from the earlier answer, together
        // with the new password.
        assertTrue(complete.contains("reg-1") && complete.contains("Abcd1234"))
    }

    @Test
    fun emailRegistrationSignsUpWithTheRegistrationCodeAndAWrongCodeStopsIt() {
        answer("profile/api/signup/email", 204)
        // The registration-code path first answers with an error, so the first confirmation fails.
        answer("profile/api/signup/email/registrationcode", 400, """{"Error":{"Code":3,"Message":"wrong code"}}""")
        val registry: RegistryEmailViewModel = koin.get()
        val requested = registry.getVerifyCodeEvent.collect()

        registry.requestVerifyCode("member@example.com")
        idleUntil { requested.isNotEmpty() }
        assertEquals(EmailCodeEvent.Success("member@example.com"), requested[0])

        val verify: VerifyCodeViewModel = koin.get(RegistryQualifier.EMAIL)
        verify.account = "member@example.com"
        val refused = verify.confirmVerifyCodeEvent.collect()
        verify.confirmVerifyCode("000000")
        idleUntil { refused.isNotEmpty() }
        assertTrue(refused[0] is ConfirmVerifyCodeEvent.Failure)

        // The same paths are answered again with success, so the retry with a new code goes
        // through and completes with reg-2.
        answer("profile/api/signup/email/registrationcode", 200, """{"registrationCode":"reg-2"}""")
        answer("profile/api/signup/email/complete", 200, "{}")
        val finished = confirmAndSetPassword(RegistryQualifier.EMAIL, "member@example.com", "654321")

        assertTrue(finished is FinishPasswordEvent.Success)
        val complete = requestsTo("profile/api/signup/email/complete")[0].body.readUtf8()
        assertTrue(complete.contains("reg-2") && complete.contains("member@example.com"))
    }

    @Test
    fun forgotPasswordSendsTheCodeChecksItAndResetsThePassword() {
        answer("profile/api/phone/code", 204)
        answer("profile/api/phone/code/check", 204)
        answer("profile/api/password/reset/phone", 204)
        val forgot: ForgotPasswordViewModel = koin.get()
        val requested = forgot.getVerifyCodeEvent.collect()

        forgot.getSmsVerifyCode("0912345678")
        idleUntil { requested.isNotEmpty() }
        // A cellphone number gives the cellphone success event.
        assertTrue(requested[0] is ForgotPasswordCodeEvent.CellphoneSuccess)

        val finished = confirmAndSetPassword(ForgotPasswordQualifier.CELLPHONE, "0912345678", "246810")

        assertTrue(finished is FinishPasswordEvent.Success)
        assertTrue(requestsTo("profile/api/phone/code/check")[0].body.readUtf8().contains("246810"))
        val reset = requestsTo("profile/api/password/reset/phone")[0].body.readUtf8()
        // The reset carries the confirmed code, the new password and the number in international
        // form.
        assertTrue(reset.contains("246810") && reset.contains("Abcd1234") && reset.contains("+886912345678"))
    }

    @Test
    fun aPageEventSetRightAfterItsObserverSubscribesReachesIt() {
        // Repeated 100 times so that a delivery which only sometimes misses is likely to show up;
        // each round uses a fresh event.
        repeat(100) { value ->
            val event = MutableEvent<Int>()
            val delivered = event.collect()
            event.value = value
            // Exactly one delivery of the value set, and nothing more.
            assertEquals(listOf(value), delivered)
        }
    }
}
