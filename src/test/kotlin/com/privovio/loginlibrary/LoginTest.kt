/*
 * Opens LoginLibraryMainActivity with the intents the app builds and exercises logout, email and
 * cellphone login, and device registration. It also covers the captcha after failed logins,
 * sign-in with a stored refresh token, and the registration pages. Each test sets preferences or
 * the library's setting, starts the activity with a LoginAction through start, and stubs backend
 * paths with answer or answerTokens. It then drives the login module or the page's views and waits
 * with idleUntil. Outcomes are read from the requests sent, from stored tokens and preferences,
 * and from the login results the success callback records.
 */
package com.privovio.loginlibrary

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.password.PasswordFragment
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The login page as the app opens it (FlowBiiLoginHelper's intents) and the login engine behind
 * it.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LoginTest : LoginLibraryTest() {

    /**
     * The callback is Parcelize'd because it goes into the intent builder. Its results sit in the
     * companion object, so any copy of it records into the same list, and the copy-on-write list
     * allows adds from another thread while the test polls its size.
     */
    @Parcelize
    class RecordingDealLoginSuccess : IDealLoginSuccess {
        override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
            results.add(loginResultInfo)
        }

        companion object {
            val results = CopyOnWriteArrayList<LoginResultInfo>()
        }
    }

    /**
     * A getter, so each use asks the manager for its instance anew.
     */
    private val preferences get() = LoginLibrarySharedPreferenceManager.getInstance(application)

    private fun launch(action: LoginAction): LoginLibraryMainActivity = start(action).get()

    private fun start(action: LoginAction): ActivityController<LoginLibraryMainActivity> {
        // Clearing here makes every idleUntil count of results start from zero at each launch,
        // including a second launch within one test.
        RecordingDealLoginSuccess.results.clear()
        // Client 108 matches the 108 in the expiredtime paths the tests answer. Account, password
        // and push token are taken from the preferences as they stand at launch.
        val intent = LoginLibraryMainActivity.IntentBuilder(
            context = application,
            backPortSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                client = 108,
                domain = setting.domainUrl,
                memberGuid = setting.identityToken.memberGuid,
                userAccount = preferences.userAccount,
                userPassword = preferences.userPassword,
                notificationToken = preferences.notificationToken
            ),
            dealLoginSuccess = RecordingDealLoginSuccess()
        ).setLoginStyleSetting(LoginStyleSetting.Builder().build()).setLoginAction(action).build()
        // setup takes the activity through create, start and resume, so the page for the action is
        // in place on return.
        return Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intent).setup()
    }

    /**
     * The view of the email registration page that [activity] holds now.
     */
    private fun emailRegistrationPage(activity: LoginLibraryMainActivity): View =
        activity.supportFragmentManager.findFragmentByTag(FragmentType.REGISTRY_EMAIL.getTag())!!.requireView()

    @Test
    fun theLogoutIntentEndsTheSessionRevokesTheTokenAndShowsTheLoginPage() {
        preferences.isFirstUseApp = false
        preferences.nowLoginType = LoginType.EMAIL
        setting.refreshToken = "refresh-1"
        setting.identityToken = IdentityToken(jwt("""{"memberGuid":"guid-1","memberId":"1"}"""))
        val cache: MemberProfileCache = koin.get()
        // A bound cellphone in the profile cache gives logout something to clear, checked below.
        runBlocking { cache.update(MemberProfileCache.Update.BindCellphone("0912345678")) }
        answer("identity/token/revocation", 204)

        val activity = launch(LoginAction.LOGOUT)
        // The test waits for the revocation request itself, not for the page, before checking.
        idleUntil { requestsTo("identity/token/revocation").isNotEmpty() }

        // The refresh token is sent as a form field.
        assertTrue(requestsTo("identity/token/revocation")[0].body.readUtf8().contains("token=refresh-1"))
        // Logout clears the refresh token, the member id, the login flag and the cached cellphone.
        assertEquals("", setting.refreshToken)
        assertEquals("", setting.identityToken.memberId)
        assertFalse(preferences.isLogin)
        assertEquals("", cache.data.cellphone)
        val page = activity.supportFragmentManager.findFragmentByTag(LoginFragment.TAG)
        assertTrue(page is LoginFragment && page.isVisible)
    }

    @Test
    fun anEmailLoginReachesTheAppWithTheAuthTypeOfTheServersExpiry() {
        preferences.isFirstUseApp = false
        val activity = launch(LoginAction.TO_LOGIN)
        val now = System.currentTimeMillis()
        // answerTokens("42") yields a token whose member id is 42 and the refresh token
        // refresh-42, both checked below.
        answerTokens("42")
        // expiredTime lies one day (86,400,000 ms) after serverTime, and this login comes out as
        // AuthType.MOBILE.
        answer("authorization/api/expiredtime/MOBILE_PAID/108", 200, """{"expiredTime":${now + 86_400_000},"serverTime":$now}""")

        // login runs in the activity's lifecycleScope, the way the page would call it.
        activity.lifecycleScope.launch { activity.loginModule.login("member@example.com", "secret12") }
        idleUntil { RecordingDealLoginSuccess.results.size == 1 }

        val paid = RecordingDealLoginSuccess.results[0]
        assertEquals(LoginType.EMAIL, paid.loginType)
        assertEquals(AuthType.MOBILE, paid.authType)
        assertEquals(Date(now + 86_400_000), paid.expiredTime)
        val form = requestsTo("identity/token")[0].body.readUtf8()
        // The account is URL-encoded, with @ becoming %40, and the password is sent as its MD5
        // rather than as typed.
        assertTrue(form.contains("member%40example.com") && form.contains(Tools.md5("secret12")))
        // The tokens are kept by the library's own Setting, in its preferences.
        assertEquals("42", IdentityToken(preferences.identityToken).memberId)
        assertEquals("refresh-42", preferences.refreshToken)

        // With expiredTime equal to serverTime, the same login comes out FREE.
        answer("authorization/api/expiredtime/MOBILE_PAID/108", 200, """{"expiredTime":$now,"serverTime":$now}""")
        activity.lifecycleScope.launch { activity.loginModule.login("member@example.com", "secret12") }
        idleUntil { RecordingDealLoginSuccess.results.size == 2 }

        assertEquals(AuthType.FREE, RecordingDealLoginSuccess.results[1].authType)
    }

    @Test
    fun aGuestWhoLogsInByCellphoneIsNoLongerAGuest() {
        preferences.isFirstUseApp = false
        // The guest flag set here is cleared by a successful cellphone login.
        preferences.isGuest = true
        val activity = launch(LoginAction.TO_LOGIN)
        val now = System.currentTimeMillis()
        answerTokens("42")
        answer("authorization/api/expiredtime/MOBILE_PAID/108", 200, """{"expiredTime":$now,"serverTime":$now}""")

        activity.lifecycleScope.launch { activity.loginModule.cellphoneLogin("0912345678", "secret12") }
        idleUntil { RecordingDealLoginSuccess.results.size == 1 }

        assertEquals(LoginType.CELLPHONE, RecordingDealLoginSuccess.results[0].loginType)
        assertFalse(preferences.isGuest)
    }

    @Test
    fun aLoginSendsTheDevicesAaidAndPushTokenToTheBackend() {
        preferences.isFirstUseApp = false
        preferences.aaid = "aaid-1"
        preferences.notificationToken = "push-1"
        val activity = launch(LoginAction.TO_LOGIN)
        answerTokens("42")

        activity.lifecycleScope.launch { activity.loginModule.login("member@example.com", "secret12") }
        // Only the push-token request is waited for, and the AAID request is read at index 0
        // straight after, so it has to have been sent by then.
        idleUntil { requestsTo("notification/api/devicetoken/member").isNotEmpty() }

        assertTrue(requestsTo("MobileService/api/Common/AddDeviceIdentification")[0].body.readUtf8().contains("Aaid=aaid-1"))
        assertTrue(requestsTo("notification/api/devicetoken/member")[0].body.readUtf8().contains("push-1"))
    }

    @Test
    fun theThirdFailedLoginMakesTheLoginPageAskForTheCaptcha() {
        preferences.isFirstUseApp = false
        val activity = launch(LoginAction.TO_LOGIN)
        // Every token request fails with a 400 and error code 3, so no attempt succeeds.
        answer("identity/token", 400, """{"Error":{"Code":3,"Message":"wrong password"}}""")
        val dao = LoginCacheDatabase.getInstance(application).loginInfoDao()
        val captcha = activity.findViewById<View>(R.id.captcha_group)

        repeat(3) { attempt ->
            activity.findViewById<EditText>(R.id.account_editText).setText("member@example.com")
            activity.findViewById<EditText>(R.id.password_editText).setText("wrong-$attempt")
            activity.findViewById<Button>(R.id.login_button).performClick()
            // Each failure adds a row for the account, so the count reaches attempt + 1, that is
            // 1, 2 and 3, and the captcha stays hidden through all three.
            idleUntil { runBlocking { dao.querySameAccount("member@example.com") } == attempt + 1 }
            assertEquals(View.GONE, captcha.visibility)
        }
        // The fourth click shows the captcha instead of sending a request, since the token path
        // still has exactly three requests.
        activity.findViewById<Button>(R.id.login_button).performClick()
        idleUntil { captcha.visibility == View.VISIBLE }

        assertEquals(3, requestsTo("identity/token").size)
        assertTrue(RecordingDealLoginSuccess.results.isEmpty())
    }

    @Test
    fun aDefaultStartAfterTheFirstUseSignsInWithTheStoredRefreshToken() {
        preferences.isFirstUseApp = false
        val now = System.currentTimeMillis()
        // Answered up front for the second launch, the one that signs in.
        answer("authorization/api/expiredtime/MOBILE_PAID/108", 200, """{"expiredTime":$now,"serverTime":$now}""")

        // With no stored token the login page stays, and nothing is asked.
        val login = launch(LoginAction.DEFAULT)
        idleUntil { login.supportFragmentManager.findFragmentByTag(LoginFragment.TAG)?.isVisible == true }
        assertTrue(requestsTo("identity/token").isEmpty() && RecordingDealLoginSuccess.results.isEmpty())

        // With a stored refresh token, the next DEFAULT launch signs in by itself; start clears
        // the first launch's results before it.
        setting.refreshToken = "refresh-7"
        answerTokens("8")
        launch(LoginAction.DEFAULT)
        idleUntil { RecordingDealLoginSuccess.results.size == 1 }

        // The stored token is sent in the token request as refresh_token.
        assertTrue(requestsTo("identity/token")[0].body.readUtf8().contains("refresh_token=refresh-7"))
        assertEquals("8", IdentityToken(preferences.identityToken).memberId)
    }

    @Test
    fun theRegistrationPasswordPageSaysWhyAPasswordIsRefused() {
        val activity = launch(LoginAction.TO_LOGIN)
        // The password page is put in place directly with the cellphone registration qualifier,
        // and the test waits until its view exists.
        activity.replaceFragment(PasswordFragment.newInstance("註冊", RegistryQualifier.CELLPHONE.value, null), PasswordFragment.TAG)
        idleUntil { activity.findViewById<View>(R.id.next_step_button) != null }
        fun submit(password: String, again: String) {
            activity.findViewById<EditText>(R.id.registry_password_editText).setText(password)
            activity.findViewById<EditText>(R.id.registry_password_again_editText).setText(again)
            activity.findViewById<Button>(R.id.next_step_button).performClick()
        }
        // Returns a label's text only while the label is shown, and null while it is hidden.
        fun label(id: Int) = activity.findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

        // No label shows before anything is typed.
        assertEquals(null, label(R.id.password_error_info_textView) ?: label(R.id.password_again_error_info_textView))
        // The two fields match but the format check refuses the password, so only the first
        // field's error shows.
        submit("river77", "river77")
        idleUntil { label(R.id.password_error_info_textView) != null }
        assertEquals(activity.getString(R.string.loginlibrary_password_format_error), label(R.id.password_error_info_textView))

        // The password passes the format check but the two fields differ, so the second field's
        // error shows.
        submit("River2024", "River2025")
        idleUntil { label(R.id.password_again_error_info_textView) != null }
        assertEquals(activity.getString(R.string.loginlibrary_password_not_the_same_error), label(R.id.password_again_error_info_textView))
    }

    @Test
    fun theCellphoneRegistrationSuccessPageKeepsItsTextWhenTheActivityIsRecreated() {
        val controller = start(LoginAction.TO_LOGIN)
        // The sign-up bundle carries the phone number and password to the success page.
        val signUp = CellphoneRegistryBundleHandler().createSignUpBundle("0912345678", "River2024")
        controller.get().replaceFragment(FlowSuccessFragment.newInstance(RegistryQualifier.CELLPHONE.value, "註冊", signUp), FlowSuccessFragment.TAG)
        fun successText() = controller.get().findViewById<TextView>(R.id.flow_success_textView)?.text?.toString()
        idleUntil { successText() != null }
        assertEquals(application.getString(R.string.loginlibrary_registry_success_text), successText())

        // Recreating destroys and rebuilds the activity, and the same text is expected from the
        // restored page.
        controller.recreate()
        idleUntil { successText() != null }

        assertEquals(application.getString(R.string.loginlibrary_registry_success_text), successText())
    }

    @Test
    fun theEmailRegistrationPagesNextButtonTurnsOffWhenTheEmailIsCleared() {
        preferences.isFirstUseApp = false
        val activity = launch(LoginAction.TO_REGISTER_EMAIL)
        val email = activity.findViewById<EditText>(R.id.registry_email_account_editText)
        val next = activity.findViewById<Button>(R.id.next_step_button)

        // The button follows the email field on each change, with no idling in between.
        email.setText("member@example.com")
        assertTrue(next.isEnabled)
        email.setText("")
        assertFalse(next.isEnabled)
    }

    @Test
    fun theEmailRegistrationPageShowsItsLoadingViewAgainWhenReturnedTo() {
        preferences.isFirstUseApp = false
        val activity = launch(LoginAction.TO_REGISTER_EMAIL)
        // The page is looked up each time because its view is rebuilt after the back-stack pop.
        fun page() = emailRegistrationPage(activity)
        fun requestCode() {
            page().findViewById<EditText>(R.id.registry_email_account_editText).setText("member@example.com")
            page().findViewById<View>(R.id.next_step_button).performClick()
        }
        requestCode()
        // The first code request reaches the backend before the page is left.
        idleUntil { requestsTo("profile/api/signup/email").size == 1 }

        // Going to the cellphone page and popping back brings the email page back with a new view.
        page().findViewById<View>(R.id.go_to_cellphone_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        activity.supportFragmentManager.popBackStackImmediate()
        requestCode()

        // This is checked right after the click, with no idling.
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.loading_include).visibility)
    }

    @Test
    fun aGuestSignUpFromTheEmailRegistrationPageFinishesAfterThePageIsLeft() {
        preferences.isFirstUseApp = false
        val activity = launch(LoginAction.TO_REGISTER_EMAIL)
        val now = System.currentTimeMillis()
        answerTokens("42")
        answer("authorization/api/expiredtime/MOBILE_PAID/108", 200, """{"expiredTime":$now,"serverTime":$now}""")

        val page = emailRegistrationPage(activity)
        // The guest sign-up is started and the page is left at once, yet the callback still
        // arrives with LoginType.GUEST.
        page.findViewById<View>(R.id.guest_button).performClick()
        page.findViewById<View>(R.id.go_to_cellphone_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        idleUntil { RecordingDealLoginSuccess.results.size == 1 }

        assertEquals(LoginType.GUEST, RecordingDealLoginSuccess.results[0].loginType)
    }
}
