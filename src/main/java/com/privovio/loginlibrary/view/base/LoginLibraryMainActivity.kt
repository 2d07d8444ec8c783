/*
 * Hosts the login library's pages in one container and owns the LoginModule they share. onCreate
 * reads the extras that IntentBuilder writes and copies the app's stored values into the library
 * settings. It then builds LoginModule from Koin-provided providers, with this activity as
 * fbLoginProvider, and picks the first page from the LoginAction. Pages move through showFragment,
 * changeFragment and replaceFragment, which all target the same container view. Back presses go
 * first to the page registered in dealBackPressed and then to the canGoBack flag. SMS codes from
 * the consent result reach pages through the shared SmsViewModel.
 */
package com.privovio.loginlibrary.view.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.ActivityMainLoginlibraryBinding
import com.privovio.loginlibrary.extension.changeFragment
import com.privovio.loginlibrary.extension.replaceFragment
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.callback.FbCallbackActivity
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.sms.SmsMessageConsentReceiver
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 登入套件的主畫面
 *
 * Hosts the login, registration and forgot-password pages ([FragmentType]) and owns the
 * [LoginModule] they log in with. Start it with an intent from [IntentBuilder]; its [LoginAction]
 * decides the first page.
 */
class LoginLibraryMainActivity : FbCallbackActivity(), IHandleSmsBroadcast, IHandleDealBackPressed {

    /**
     * Inflated first in onCreate; the fragment container that every transaction below targets
     * lives in this layout.
     */
    private lateinit var binding: ActivityMainLoginlibraryBinding

    /**
     * 登入模組
     */
    lateinit var loginModule: LoginModule
        /**
         * Public read, private write; assigned once in onCreate, so pages must not read it before
         * onCreate has run.
         */
        private set

    /**
     * 登入頁樣式
     */
    lateinit var loginStyleSetting: LoginStyleSetting
        /**
         * Taken from the intent extra, or a default-built style when the caller set none.
         */
        private set

    /**
     * 註冊頁樣式
     */
    val registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder().build()

    /**
     * 忘記密碼頁樣式
     */
    val forgotPasswordStyleSetting: ForgotPasswordStyleSetting =
        ForgotPasswordStyleSetting.Builder().build()

    private val verifyCodeStyleSetting: VerifyCodeStyleSetting =
        VerifyCodeStyleSetting.Builder().build()

    /**
     * 開啟時要執行的動作
     */
    var loginAction: LoginAction = LoginAction.DEFAULT
        /**
         * Read from the intent as an Int and mapped back with LoginAction.fromInt; showFirstPage
         * also uses it to decide whether an automatic login starts.
         */
        private set

    /**
     * Set by a page that wants to handle back presses itself; onBackPressed asks it before
     * anything else.
     */
    override var dealBackPressed: IDealBackPressed? = null

    /**
     * false: 返回鈕直接關閉畫面
     */
    private var canGoBack = true

    /**
     * 簡訊驗證碼, shared with the verify page
     */
    private val smsViewModel: SmsViewModel by viewModel()

    /**
     * Held so the same receiver can be unregistered in onDestroy; null before registration and
     * after release.
     */
    private var smsReceiver: SmsMessageConsentReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainLoginlibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing style extra, as when IntentBuilder never got setLoginStyleSetting, falls back
        // to the default style.
        loginStyleSetting = intent.getParcelableExtra(KEY_LOGIN_STYLE_SETTING)
            ?: LoginStyleSetting.Builder().build()
        // A missing action extra defaults to DEFAULT's value, so an intent without it behaves as a
        // default start.
        loginAction = LoginAction.fromInt(
            intent.getIntExtra(KEY_LOGIN_ACTION, LoginAction.DEFAULT.value)
        )
        // Applied before LoginModule is built, so the settings the module and the app id below
        // read already hold the app's values.
        intent.getParcelableExtra<IntentBuilder.BackportSupport>(KEY_BACKPORT_SUPPORT)
            ?.let { applyBackportSupport(it) }

        // Every provider except fbLoginProvider comes from Koin; fbLoginProvider is this activity,
        // which ties the module to this activity instance.
        loginModule = LoginModule(
            context = this,
            aaidDataProvider = get(),
            addMemberTokenProvider = get(),
            loginProvide = get(),
            autoLoginProvider = get(),
            fbLoginProvider = this,
            memberProfileProvider = get(),
            authProvider = get(),
            backendSetting = get(BACKEND2_SETTING)
        ).apply {
            // The success callback given to IntentBuilder travels in the intent and is handed to
            // the module here.
            iDealLoginSuccess = intent.getParcelableExtra(KEY_DEAL_LOGIN_SUCCESS)
            // The app's own paid authorization decides the auth type of the login result.
            val appId = get<Setting>(BACKEND2_SETTING).appId.toLong()
            // Example: an app id of 1234 gives {MOBILE_PAID: [1234]}, the only authorization type
            // the module is given.
            authorizationTypeWithSubjectIds = mapOf(AuthorizationType.MOBILE_PAID to listOf(appId))
        }

        // Registered once per activity instance and paired with the unregister in onDestroy.
        smsReceiver = SmsVerifyUtil.registerReceiver(this)

        // After a re-creation the fragment manager restores the pages itself.
        if (savedInstanceState == null) {
            // Running this again after a re-creation would also repeat the logout and the
            // automatic login.
            showFirstPage()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, and the field is cleared so the receiver is no
        // longer referenced.
        smsReceiver?.let { SmsVerifyUtil.unregisterReceiver(it, this) }
        smsReceiver = null
        super.onDestroy()
    }

    /**
     * Logout clears the session first. A first use of the app starts on the first-use page; the
     * other actions are carried out by the login page, so they start there. A default start after
     * the first use signs in again with the stored refresh token, as AUTO_LOGIN does; with none,
     * the login page stays.
     */
    private fun showFirstPage() {
        if (loginAction == LoginAction.LOGOUT) {
            // The session is cleared before any page is shown, so the page starts signed out.
            LoginHelper.logOut(this)
        }
        val isFirstUse = LoginLibrarySharedPreferenceManager.getInstance(this).isFirstUseApp
        // Example: LOGOUT on a first use shows FIRST_USE, while AUTO_LOGIN always shows LOGIN,
        // whatever isFirstUse says.
        val firstPage = when (loginAction) {
            LoginAction.DEFAULT, LoginAction.LOGOUT ->
                if (isFirstUse) FragmentType.FIRST_USE else FragmentType.LOGIN
            else -> FragmentType.LOGIN
        }
        showFragment(firstPage)
        // Example: DEFAULT with isFirstUse false shows LOGIN and starts autoLogin, and LOGOUT
        // never starts it. The coroutine runs in lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        if (loginAction == LoginAction.AUTO_LOGIN || (loginAction == LoginAction.DEFAULT && !isFirstUse)) {
            lifecycleScope.launch { loginModule.autoLogin() }
        }
    }

    /**
     * The app's stored values (app id, domain, account, notification token) are written into the
     * library's settings; empty values leave the settings as they are.
     */
    private fun applyBackportSupport(backportSupport: IntentBuilder.BackportSupport) {
        val setting: Setting = get(BACKEND2_SETTING)
        val preferenceManager = LoginLibrarySharedPreferenceManager.getInstance(this)
        // A client of zero or less leaves the app id as it is.
        if (backportSupport.client > 0) setting.appId = backportSupport.client
        if (backportSupport.domain.isNotBlank()) setting.domainUrl = backportSupport.domain
        // The password is written only together with a non-blank account, even when the password
        // itself is blank.
        if (backportSupport.userAccount.isNotBlank()) {
            preferenceManager.userAccount = backportSupport.userAccount
            preferenceManager.userPassword = backportSupport.userPassword
        }
        if (backportSupport.notificationToken.isNotBlank()) {
            preferenceManager.notificationToken = backportSupport.notificationToken
        }
    }

    /**
     * 驗證碼頁樣式
     */
    fun getVerifyCodeStyleSetting(): VerifyCodeStyleSetting = verifyCodeStyleSetting

    /**
     * 只顯示該頁面，不加入返回堆疊
     */
    fun showFragment(fragmentType: FragmentType) {
        // A page with the same tag that is already in the fragment manager is reused instead of a
        // new instance. No back-stack entry is added, so back does not return to the page it
        // replaced.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentType.getTag())
            ?: fragmentType.getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_constraintLayout, fragment, fragmentType.getTag())
            .commit()
    }

    /**
     * 前往該類型的頁面，返回時回到 [fragment]
     */
    fun changeFragment(fragment: Fragment, fragmentType: FragmentType) {
        // The target is always a new instance from the type, tagged with the type's tag.
        changeFragment(fragment, fragmentType.getFragment(), fragmentType.getTag())
    }

    /**
     * 前往 [target]，返回時回到 [from]
     */
    fun changeFragment(from: Fragment, target: Fragment, tag: String) {
        // All navigation goes into the one container, so only one page is visible at a time.
        changeFragment(
            fromFragment = from,
            targetFragment = target,
            enumTag = tag,
            containId = R.id.fragment_container_constraintLayout
        )
    }

    /**
     * 以該類型的頁面取代目前的頁面
     */
    fun replaceFragment(fragmentType: FragmentType, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container_constraintLayout,
                fragmentType.getFragment(),
                fragmentType.getTag()
            )
        // With addToBackStack the replaced page returns on back; without it, back cannot undo the
        // replacement.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * 以 [fragment] 取代目前的頁面(移除最上層的返回紀錄)
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        replaceFragment(
            targetFragment = fragment,
            enumTag = tag,
            containId = R.id.fragment_container_constraintLayout
        )
    }

    override fun setBackPressedFlag(canDoIt: Boolean) {
        // A page clears this to make back close the whole screen instead of returning to an
        // earlier page.
        canGoBack = canDoIt
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Copied to a local so the null check can smart-cast the mutable property. The page
        // handler wins when it accepts; a cleared canGoBack then finishes, and otherwise the
        // default behaviour pops a page or finishes.
        val deal = dealBackPressed
        when {
            deal != null && deal.dealBackPressedSelf() -> deal.onBackPressed()
            !canGoBack -> finish()
            else -> super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The pages' toolbars show an up arrow that goes back like the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code read from the SMS consent result is posted to the shared SmsViewModel, which
        // the verify page observes.
        SmsVerifyUtil.onActivityResult(requestCode, resultCode, data) { smsCode ->
            smsViewModel.setSmsCode(smsCode)
        }
    }

    override fun handleIntent(intent: Intent) {
        // SMS broadcast intents arrive here through IHandleSmsBroadcast, and their handling is
        // left to SmsVerifyUtil.
        SmsVerifyUtil.handleSmsIntent(this, intent)
    }

    /**
     * Returns the concrete type, so callers reach this activity's public members without a cast.
     */
    override fun getActivity(): LoginLibraryMainActivity = this

    /**
     * 建立開啟 [LoginLibraryMainActivity] 的 Intent
     *
     * @param backPortSupport the app's stored values, written into the library's settings
     * @param dealLoginSuccess called with the result once a login succeeds
     */
    class IntentBuilder(
        private val context: Context,
        private val backPortSupport: BackportSupport,
        private val dealLoginSuccess: IDealLoginSuccess
    ) {
        private var loginStyleSetting: LoginStyleSetting? = null
        private var loginAction: LoginAction = LoginAction.DEFAULT

        fun setLoginStyleSetting(loginStyleSetting: LoginStyleSetting): IntentBuilder {
            this.loginStyleSetting = loginStyleSetting
            return this
        }

        fun setLoginAction(loginAction: LoginAction): IntentBuilder {
            this.loginAction = loginAction
            return this
        }

        fun build(): Intent {
            // The backport values and the success callback are always put. The style is put only
            // when set, because the activity substitutes a default for a missing one.
            return Intent(context, LoginLibraryMainActivity::class.java).apply {
                putExtra(KEY_BACKPORT_SUPPORT, backPortSupport)
                putExtra(KEY_DEAL_LOGIN_SUCCESS, dealLoginSuccess)
                // Stored as the enum's Int value, which onCreate turns back into the enum with
                // LoginAction.fromInt.
                putExtra(KEY_LOGIN_ACTION, loginAction.value)
                loginStyleSetting?.let { putExtra(KEY_LOGIN_STYLE_SETTING, it) }
            }
        }

        /**
         * The app's login values kept outside the library (older app versions stored them
         * themselves).
         *
         * @property client app id
         * @property domain backend domain url
         */
        @Parcelize
        class BackportSupport(
            val client: Int,
            val domain: String,
            val memberGuid: String,
            val userAccount: String,
            val userPassword: String,
            val notificationToken: String
        ) : Parcelable
    }

    companion object {
        /**
         * Extra keys shared by IntentBuilder.build and onCreate; both sides must use the same
         * strings.
         */
        private const val KEY_BACKPORT_SUPPORT = "login_library_backport_support"
        private const val KEY_DEAL_LOGIN_SUCCESS = "login_library_deal_login_success"
        private const val KEY_LOGIN_ACTION = "login_library_login_action"
        private const val KEY_LOGIN_STYLE_SETTING = "login_library_login_style_setting"
    }
}
