/*
 * Runs the login library's cellphone binding through Koin view models against the base class's
 * server, where answer registers a response for a path and requestsTo returns the requests sent
 * there. The guest flow opens VisitBindActivity, then sends a code, checks it and converts the
 * guest account with a password, each step fed by the LiveData result of the one before. The
 * member flow sends a code, fails once with a server error, then succeeds, and checks that
 * MemberProfileCache takes the number only after success. The last test checks that WebActivity
 * loads the address it was given.
 */
package com.privovio.loginlibrary

import android.webkit.WebView
import androidx.lifecycle.LiveData
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.VisitBindUseParam
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.bind.cellphone.input.MemberBindCellphoneInputViewModel
import com.privovio.loginlibrary.view.bind.cellphone.input.data.InputResponse
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyViewModel
import com.privovio.loginlibrary.view.visitbind.VisitBindActivity
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphonePasswordViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphoneViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.visitbind.verify.VerifyViewModel
import com.privovio.loginlibrary.view.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Binding a cellphone: a guest's (visit bind) and a member's, and the terms page they link to.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class BindCellphoneTest : LoginLibraryTest() {

    /**
     * Observes forever and keeps every value in order, so a test can wait for a count and still
     * read earlier values; the observer stays attached for the rest of the test.
     */
    private fun <T> LiveData<T>.collect(): List<T> = mutableListOf<T>().also { list ->
        observeForever { list.add(it) }
    }

    @Test
    fun aGuestBindsACellphoneAndTurnsIntoAMember() {
        // The visit bind flow is set up for a guest holding a token, so both are set before the
        // activity starts.
        LoginLibrarySharedPreferenceManager.getInstance(application).isGuest = true
        setting.accessToken = AccessToken("access-guest")
        // Each step's endpoint answers 204 with no body.
        answer("profile/api/phone/code", 204)
        answer("profile/api/phone/code/check", 204)
        answer("profile/api/guest/convert/phone", 204)
        val activity = Robolectric.buildActivity(
            VisitBindActivity::class.java,
            VisitBindActivity.createIntent(application, VisitBindUseParam(appId = 108))
        ).setup().get()
        // For a guest, the activity starts on the registration fragment.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(RegistryCellphoneFragment.TAG) is RegistryCellphoneFragment)

        val register: RegisterCellphoneViewModel = koin.get()
        val verifyData = register.verifyData.collect()
        // The country code and local number are sent joined as +886912345678.
        register.nextStep("886", "912345678")
        // The LiveData is set asynchronously, so the test waits for its first value.
        idleUntil { verifyData.isNotEmpty() }
        assertTrue(requestsTo("profile/api/phone/code")[0].body.readUtf8().contains("+886912345678"))

        // The verify view model takes the VerifyData from the code request; if that value was
        // null, VerifyData(100, 100) is used instead.
        val verify: VerifyViewModel = koin.get { parametersOf(verifyData[0] ?: VerifyData(100, 100)) }
        val verified = verify.isVerifySuccess.collect()
        verify.verifyCode("886", "912345678", "135790")
        idleUntil { verified.isNotEmpty() }

        val password: RegisterCellphonePasswordViewModel = koin.get()
        val converted = password.registerSuccess.collect()
        // Converts the account with the password, the code and the phone parts from the earlier
        // steps.
        password.convertGuestBySms("Abcd1234", "135790", "886", "912345678")
        idleUntil { converted.isNotEmpty() }

        // The success event pairs true with the chosen password.
        assertEquals(true to "Abcd1234", converted[0])
        assertTrue(requestsTo("profile/api/phone/code/check")[0].body.readUtf8().contains("135790"))
        assertTrue(requestsTo("profile/api/guest/convert/phone")[0].body.readUtf8().contains("+886912345678"))
    }

    @Test
    fun aMemberLinksACellphoneAndTheProfileCacheKeepsIt() {
        answer("profile/api/phone/code", 204)
        // The link call first fails with an error body; this path is answered with 204 further
        // down.
        answer("profile/api/link/phone", 400, """{"Error":{"Code":3,"Message":"wrong code"}}""")
        val input: MemberBindCellphoneInputViewModel = koin.get()
        val sent = input.getSmsResponse.collect()
        input.getSms("0912345678")
        idleUntil { sent.isNotEmpty() }
        // The leading zero of the local number is dropped and +886 is prepended.
        assertEquals(InputResponse.Success("+886912345678"), sent[0])

        // The verify view model is built for the number the code was sent to.
        val verify: MemberBindCellphoneVerifyViewModel = koin.get { parametersOf("+886912345678") }
        val results = verify.verifyEvent.collect()
        val cache: MemberProfileCache = koin.get()
        verify.verify("111111")
        idleUntil { results.size == 1 }
        assertTrue(results[0].isFailure)
        // After the failed link, the cached number stays empty.
        assertEquals("", cache.data.cellphone)

        // Re-registered as 204 so the second try succeeds.
        answer("profile/api/link/phone", 204)
        verify.verify("222222")
        idleUntil { results.size == 2 }

        assertTrue(results[1].isSuccess)
        assertEquals("+886912345678", cache.data.cellphone)
        assertTrue(cache.data.hasBindingCellphone)
        // Index 1 is the second link request, the one that carried 222222.
        assertTrue(requestsTo("profile/api/link/phone")[1].body.readUtf8().contains("222222"))
    }

    @Test
    fun theTermsPageLoadsItsAddress() {
        val url = server.url("/terms").toString()
        val activity = Robolectric.buildActivity(
            WebActivity::class.java,
            WebActivity.createIntent(application, url, "terms")
        ).setup().get()

        val webView = activity.findViewById<WebView>(R.id.show_url_webView)
        // The shadow WebView records the last URL loaded, which must be the one passed to
        // createIntent.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
