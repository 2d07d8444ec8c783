/*
 * Coordinates every sign-in path (account/password, cellphone, Facebook, Google, anonymous and
 * automatic re-login) through one shared post-login pipeline. Each public entry point runs inside
 * runWithLoginLock, so only one flow proceeds at a time and calls made while a flow is running are
 * ignored. A successful provider call goes through handleLoginResponse, or straight to
 * completeLoginWithMemberInfo. That step loads the member profile, account info and authorization
 * data in parallel, starts registerAaidAndToken, and then calls handleLoginSuccess to store
 * display values, log analytics events and redirect. Failures go both to uiResponser as a dialog
 * and to onLoginResult, and persistent state lives in LoginLibrarySharedPreferenceManager resolved
 * from Koin.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.di.LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED
import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.cache.LoginInfoEntity
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnLoginFlowResult
import com.privovio.loginlibrary.module.callback.idling.FetchIdingResource
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.manager.AuthManager
import com.privovio.loginlibrary.module.manager.ForgotPasswordManager
import com.privovio.loginlibrary.module.manager.LoginManager
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.manager.RegisterManager
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.event.chinese.LoginFailChinese
import com.privovio.loginlibrary.module.variable.event.english.AutoLogin
import com.privovio.loginlibrary.module.variable.event.english.Login
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.facebook.AccessToken
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The constructor is internal and uses JvmOverloads, so uiResponser and onLoginResult can be
 * omitted. context may be null; most flows then return early from getAppContext without calling
 * onLoginResult.
 */
class LoginModule @JvmOverloads internal constructor(
    private val context: Context?,
    internal var uiResponser: IDoWithLogin? = null,
    internal val aaidDataProvider: AddAaidProvider,
    internal val addMemberTokenProvider: AddMemberTokenProvider,
    loginProvide: LoginProvider,
    autoLoginProvider: AutoLoginProvider,
    private val fbLoginProvider: FaceBookLoginProvider,
    memberProfileProvider: MemberProfileProvider,
    authProvider: AuthProvider,
    private val backendSetting: Setting,
    internal val onLoginResult: OnLoginFlowResult? = null
) : KoinComponent {

    //是否正在登入流程中
    private var loggedIn: Boolean = false

    /**
     * Assigned only inside a runIdlingTask lambda, and runIdlingTask never invokes its argument,
     * so this stays uninitialized; reading it directly would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var idleResource: FetchIdingResource

    /**
     * Built once at construction; its onLoginResultListener is read by notifyLoginComplete and
     * handleLoginSuccess on every success.
     */
    val loginManager: LoginManager = LoginManager(
        loginProvider = loginProvide,
        autoLoginProvider = autoLoginProvider
    )

    /**
     * Supplies the auth type, expiry and cached auth map that handleLoginSuccess copies into
     * LoginResultInfo.
     */
    val authManager: AuthManager = AuthManager(
        backendSetting = backendSetting,
        authProvider = authProvider
    )

    /**
     * Built on first access, which resolves the named SharedPreferences from Koin, so that Koin
     * definition must exist before any login completes. Kotlin's default lazy is synchronized, so
     * concurrent first reads still create only one MemberProfileCache.
     */
    private val memberProfileCacheLazy = lazy {
        val sp: SharedPreferences = get(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED)
        val manager = MemberProfileManager(memberProfileProvider)
        MemberProfileCache(sp, manager)
    }

    /**
     * 登入成功後, 會利用此 Intent 開始頁面
     */
    var redirectIntent: Intent = Intent()

    /**
     * True only while a flow runs inside runWithLoginLock; it does not mean the user is signed in,
     * because the lock resets it to false when the flow ends, whether the flow succeeded or
     * failed.
     */
    val isLogin: Boolean
        get() = loggedIn


    /**
     * 登入成功後的監聽,
     * 如果需要管理不同模組token,可以使用呼叫的地方
     */
    var iDealLoginSuccess: IDealLoginSuccess? = null

    /**
     * Created here but not used by any login flow in this class; callers reach it through the
     * public property.
     */
    val forgotPasswordManager = ForgotPasswordManager()

    /**
     * Only its onRegisterResultListener is used here, and only for the FACEBOOK_REGISTER success
     * branch.
     */
    val registerManager = RegisterManager()

    /**
     * 會員資訊快取
     */
    internal val memberProfileCache: MemberProfileCache
        get() = memberProfileCacheLazy.value

    /**
     * Idling 資源處理，目前不執行任何動作
     * @param active active idle
     */
    private fun runIdlingTask(active: () -> Unit) {
    }

    /**
     * Because runIdlingTask ignores its lambda, this init block has no effect and leaves
     * idleResource unassigned.
     */
    init {
        runIdlingTask { idleResource = FetchIdingResource() }
    }

    /**
     * 登入後的處理
     */
    private suspend fun handleLoginResponse(
        result: LoginResponse,
        loginType: LoginType
    ) {
        // A null memberPk ends the response silently after closing loading: no profile update, no
        // stored login type and no success pipeline. The caller still goes on to call
        // onLoginSuccess afterwards.
        val memberPk = result.memberPk ?: run {
            hideLoading()
            return
        }
        // Stored before the profile load so a later autoLogin can map it to an AUTO_* type, and so
        // handleLoginError can pick the retry path from it.
        getKoin().get<LoginLibrarySharedPreferenceManager>().latestLoginType = loginType
        // Seeds the cache with the member key; the parallel profile and account-info updates in
        // loadAuthorizationData run after this.
        memberProfileCache.update(MemberProfileCache.Update.Login(memberPk))
        completeLoginWithMemberInfo(loginType = loginType, null)
    }

    /**
     * 使用帳號密碼登入
     */
    suspend fun login(account: String, password: String) = runWithLoginLock {
        // Returns inside the lock block, so the lock flag is still reset but neither uiResponser
        // nor onLoginResult is told.
        val context = getAppContext() ?: return@runWithLoginLock
        val dao = LoginCacheDatabase.getInstance(context).loginInfoDao()
        uiResponser?.startLoading()
        loginManager.login(
            account = account,
            password = password,
            context = context
        ).onSuccess { result ->
            getKoin().get<LoginLibrarySharedPreferenceManager>().isGuest = false
            // Saved before handleLoginResponse because the EMAIL branch of handleLoginSuccess
            // copies preferenceManager.userAccount into showAccount.
            saveAccountCredentials(account, password)
            handleLoginResponse(result,LoginType.EMAIL )
            onLoginResult?.onLoginSuccess(LoginType.EMAIL)
        }.onFailure { e ->
            if (e !is LoginErrorException) return@runWithLoginLock
            // Reached only for LoginErrorException; any other failure returns from the lock block
            // with loading still shown and no callback. The attempted account and password are
            // written to the login cache database before the dialog appears.
            dao.insert(
                LoginInfoEntity.create(
                    account = account,
                    password = password
                )
            )
            uiResponser?.showCustomDialog(e.eventCode, e.apiAction)
            uiResponser?.closeLoading()
            onLoginResult?.onLoginError(LoginType.EMAIL, e.eventCode, e.apiAction)
        }
    }

    /**
     * Facebook 登入
     */
    suspend fun fbLogin() = runWithLoginLock {
        // Suspends until the Facebook provider resumes the continuation; the same continuation is
        // handed to both callback objects, so whichever one the provider invokes decides the
        // Boolean.
        val isCallbackSuccess = try {
            suspendCancellableCoroutine<Boolean> { continuation ->
                fbLoginProvider.fbLogin(
                    ResumeWithTrueLambda(continuation),
                    FacebookLoginResultHandler(this, continuation)
                )
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so runWithLoginLock's catch still resets the flag
            // and the cancellation keeps propagating; any other exception counts as a failed
            // callback.
            if (e is CancellationException) throw e
            false
        }
        // A false result ends the flow without any dialog or onLoginResult call; only a true
        // result goes on to the backend request.
        if (!isCallbackSuccess) return@runWithLoginLock
        loginWithFacebook()
    }

    /**
     * google登入
     */
    suspend fun loginWithGoogle(googleSignInResult: Result<String>) = runWithLoginLock {
        // Runs under the login lock; both the Google result and this module are passed to
        // GoogleLoginResultHandler.
        GoogleLoginResultHandler(googleSignInResult, this).handleResult()
    }

    /**
     * 檢查此帳號是否是之前是否有登入過
     */
    suspend fun autoLogin(callback: (() -> Unit)? = null) = runWithLoginLock {
        // Loading starts before the context check, so a null context leaves the loading indicator
        // open.
        uiResponser?.startLoading()
        val context = getAppContext() ?: return@runWithLoginLock
        val preferenceManager = getKoin().get<LoginLibrarySharedPreferenceManager>()
        // Success means the provider restored the session; the member id then comes from
        // backendSetting.identityToken rather than from a response body.
        loginManager.autoLogin(context).onSuccess {
            // 不是新用戶，關閉 lastTimeIsFirstUseApp
            preferenceManager.isLastTimeIsFirstUseApp = false
            // A member id that does not parse as an Int becomes 0; for example "12345" gives
            // 12345, and "" gives 0.
            memberProfileCache.update(MemberProfileCache.Update.Login(
                backendSetting.identityToken.memberId.toIntOrNull() ?: 0
            ))
            // Maps the stored last type to its auto variant, so handleLoginSuccess takes an AUTO_*
            // branch; onLoginResult is still told AUTO.
            val loginType = LoginType.getAutoLoginType(preferenceManager.latestLoginType.value)
            completeLoginWithMemberInfo(loginType = loginType, function = callback)
            onLoginResult?.onLoginSuccess(LoginType.AUTO)
        }.onFailure { e ->
            if (e !is LoginErrorException) return@runWithLoginLock
            // Only LoginErrorException failures reach the migration and retry logic; other
            // exceptions end the flow silently.
            handleLoginError(
                latestLoginType = preferenceManager.latestLoginType,
                eventCode = e.eventCode,
                apiAction = e.apiAction,
                function = callback
            )
        }
    }

    /**
     * 匿名登入
     *
     * @param deviceId 裝置碼
     */
    suspend fun anonymousLogin(deviceId: String) = runWithLoginLock {
        // Anonymous login by device id; on success the member key is taken from identityToken, not
        // from the response.
        val context = getAppContext() ?: return@runWithLoginLock
        uiResponser?.startLoading()
        loginManager.getAnonymousAccount(
            deviceId = deviceId,
            context = context
        ).onSuccess { result ->
            get<LoginLibrarySharedPreferenceManager>().isGuest = true
            // The provider's result is not read; a synthetic LoginResponse is built so
            // handleLoginResponse runs its usual path, with an unparsable id becoming 0.
            handleLoginResponse(LoginResponse(
                memberPk = backendSetting.identityToken.memberId.toIntOrNull() ?: 0
            ), LoginType.GUEST)
            onLoginResult?.onLoginSuccess(LoginType.GUEST)
        }.onFailure { e ->
            if (e !is LoginErrorException) return@runWithLoginLock
            // The dialog always uses ANONYMOUS_REGISTER_FAILED, while onLoginResult receives the
            // exception's own eventCode.
            uiResponser?.showCustomDialog(EventCode.ANONYMOUS_REGISTER_FAILED, e.apiAction)
            uiResponser?.closeLoading()
            onLoginResult?.onLoginError(LoginType.GUEST, e.eventCode, e.apiAction)
        }
    }

    /**
     * 匿名登入
     * @param account 帳號
     * @param password 密碼
     */
    suspend fun anonymousLogin(account: String, password: String) = runWithLoginLock {
        // Uses the same account/password request as login, but marks the session as guest and does
        // not save credentials or record failed attempts.
        val context = getAppContext() ?: return@runWithLoginLock
        uiResponser?.startLoading()
        loginManager.login(
            account = account,
            password = password,
            context = context
        ).onSuccess { result ->
            get<LoginLibrarySharedPreferenceManager>().isGuest = true
            handleLoginResponse(result, LoginType.GUEST)
            onLoginResult?.onLoginSuccess(LoginType.GUEST)
        }.onFailure { e ->
            if (e !is LoginErrorException) return@runWithLoginLock
            uiResponser?.showCustomDialog(EventCode.ANONYMOUS_REGISTER_FAILED, e.apiAction)
            uiResponser?.closeLoading()
            onLoginResult?.onLoginError(LoginType.GUEST, e.eventCode, e.apiAction)
        }
    }

    /**
     * 使用手機登入
     * @param mobileNumber 手機
     * @param password 密碼
     */
    suspend fun cellphoneLogin(
        mobileNumber: String,
        password: String
    ) = runWithLoginLock {
        // Mirrors login for phone numbers; credentials go through saveAccountCredentials so a
        // later auto-login retry can replay them via loginByStoredType.
        val context = getAppContext() ?: return@runWithLoginLock
        val dao = LoginCacheDatabase.getInstance(context).loginInfoDao()
        loginManager.cellphoneLogin(
            account = mobileNumber,
            password = password,
            context = context
        ).onSuccess { result ->
            getKoin().get<LoginLibrarySharedPreferenceManager>().isGuest = false
            saveAccountCredentials(mobileNumber, password)
            handleLoginResponse(result,LoginType.CELLPHONE )
            onLoginResult?.onLoginSuccess(LoginType.CELLPHONE)
        }.onFailure { e ->
            if (e !is LoginErrorException) return@runWithLoginLock
            dao.insert(
                LoginInfoEntity.create(
                    account = mobileNumber,
                    password = password
                )
            )
            uiResponser?.showCustomDialog(e.eventCode, e.apiAction)
            uiResponser?.closeLoading()
            onLoginResult?.onLoginError(LoginType.CELLPHONE, e.eventCode, e.apiAction)
        }
    }

    /**
     * 新版登入FB
     */
    private suspend fun loginWithFacebook() {
        // Called only from fbLogin after the provider callback reported true, so it already runs
        // under the login lock.
        val context = getAppContext() ?: return
        uiResponser?.startLoading()
        loginManager.fbLoginRequest(
            context = context
        ).onSuccess { result ->
            get<LoginLibrarySharedPreferenceManager>().isGuest = false
            // isNewUser picks the register or login type, which then decides the
            // handleLoginSuccess branch and the analytics event.
            if (result.isNewUser) {
                handleLoginResponse(result, LoginType.FACEBOOK_REGISTER)
                onLoginResult?.onLoginSuccess(LoginType.FACEBOOK_REGISTER)
            } else {
                handleLoginResponse(result, LoginType.FACEBOOK_LOGIN)
                onLoginResult?.onLoginSuccess(LoginType.FACEBOOK_LOGIN)
            }
        }.onFailure { e ->
            if (e is LoginErrorException) {
                uiResponser?.showCustomDialog(e.eventCode, e.apiAction)
                onLoginResult?.onLoginError(LoginType.FACEBOOK_LOGIN, e.eventCode, e.apiAction)
            }
            // Loading is closed for every failure type, but the dialog and onLoginError appear
            // only for LoginErrorException, which is always reported as FACEBOOK_LOGIN.
            uiResponser?.closeLoading()
        }
    }

    /**
     * 登入流程
     */
    internal suspend fun googleLogin(googleToken: String) {
        // Internal and not wrapped in runWithLoginLock itself; the lock must be held by whoever
        // calls it.
        val context = getAppContext() ?: return
        uiResponser?.startLoading()
        loginManager.loginWithGoogleToken(
            token = googleToken,
            context = context
        ).onSuccess { result ->
            get<LoginLibrarySharedPreferenceManager>().isGuest = false
            if (result.isNewUser) {
                handleLoginResponse(result, LoginType.GOOGLE_REGISTER)
                onLoginResult?.onLoginSuccess(LoginType.GOOGLE_REGISTER)
            } else {
                handleLoginResponse(result, LoginType.GOOGLE_LOGIN)
                onLoginResult?.onLoginSuccess(LoginType.GOOGLE_LOGIN)
            }
        }.onFailure { e ->
            uiResponser?.closeLoading()
            // Loading has already been closed, so any non-LoginErrorException failure leaves the
            // UI idle without a dialog.
            if (e !is LoginErrorException) return@onFailure
            uiResponser?.showCustomDialog(e.eventCode, e.apiAction)
            onLoginResult?.onLoginError(LoginType.GOOGLE_LOGIN, e.eventCode, e.apiAction)
        }
    }

    /**
     * 處理自動登入失敗
     * @param latestLoginType 最後一次登入帳號的方式
     * @param eventCode 登入失敗結果
     * @param apiAction 登入行為
     * @param function 功能
     */
    private suspend fun handleLoginError(
        latestLoginType: LoginType,
        eventCode: EventCode,
        apiAction: ApiAction,
        function: (() -> Unit)?
    ) {
        val preferenceManager = getKoin().get<LoginLibrarySharedPreferenceManager>()
        // The migration flag is read and then cleared before any retry, so a stored-credential
        // retry happens at most once for each time the flag is set.
        val isNeedAuthTokenMigration = preferenceManager.isNeedAuthTokenMigration
        if (isNeedAuthTokenMigration) {
            preferenceManager.isNeedAuthTokenMigration = false
        }
        // Example: flag true and latest type EMAIL leads to a silent replay of the stored
        // credentials and no error is reported; flag true and FACEBOOK_LOGIN clears the flag and
        // falls through to the error path.
        if (isNeedAuthTokenMigration && isAccountLoginType(latestLoginType)) {
            loginByStoredType(preferenceManager, latestLoginType)
            return
        }
        // UI work is posted only when context is an AppCompatActivity; otherwise the callback,
        // dialog and loading close are all skipped, but onLoginError below still fires.
        getActivity()?.runOnUiThread {
            function?.invoke()
            // Comparing codes, NOT_ACTION suppresses the dialog while the callback still runs and
            // loading is still closed.
            if (eventCode.code != EventCode.NOT_ACTION.code) {
                uiResponser?.showCustomDialog(eventCode, apiAction)
            }
            uiResponser?.closeLoading()
        }
        onLoginResult?.onLoginError(LoginType.AUTO, eventCode, apiAction)
    }

    /**
     *  判斷是否為帳號登入類型
     */
    private fun isAccountLoginType(latestLoginType: LoginType) = when (latestLoginType) {
        // These are the types loginByStoredType can replay from stored data; AUTO_GUEST and the
        // social types fall to false, so they never trigger a migration retry.
        LoginType.AUTO,
        LoginType.EMAIL,
        LoginType.AUTO_EMAIL,
        LoginType.GUEST,
        LoginType.AUTO_CELLPHONE,
        LoginType.CELLPHONE -> true

        else -> false
    }

    /**
     * 關閉Loading
     */
    private fun hideLoading() {
        uiResponser?.closeLoading()
    }

    /**
     * 取得 activity
     */
    private fun getActivity(): AppCompatActivity? {
        // Returns null when the supplied context is not an AppCompatActivity, which disables every
        // runOnUiThread block and the finish call.
        return context as? AppCompatActivity
    }

    /**
     * 登入成功
     */
    private fun handleLoginSuccess(loginType: LoginType) {
        // Runs on Dispatchers.Main, because completeLoginWithMemberInfo calls it inside
        // withContext(Dispatchers.Main).
        val context = getAppContext()
        if (context == null) {
            hideLoading()
            return
        }
        val preferenceManager = getKoin().get<LoginLibrarySharedPreferenceManager>()

        //當前版本登入類型
        preferenceManager.nowLoginType = loginType

        // runBlocking blocks the calling thread, which here is Main, until both authManager reads
        // finish.
        val authInfo = runBlocking { authManager.getAuthTypeAndExpiredTime() }
        val authDataMap = runBlocking { authManager.getAllAuthFromCache() }

        //登入成功
        val loginSuccessResult = LoginResultInfo(
            loginType = loginType,
            memberProfileData = memberProfileCache.data,
            authType = authInfo.first,
            expiredTime = authInfo.second,
            authMap = authDataMap.orEmpty()
        )

        // Each branch sets showAccount and showUid and logs one analytics event; types without a
        // branch, such as AUTO, change no display fields and log nothing.
        when (loginSuccessResult.loginType) {
            LoginType.AUTO_EMAIL -> {
                preferenceManager.showAccount = preferenceManager.userAccount
                preferenceManager.showUid = ""
                LoggerAdapter.logEvent(AutoLogin.successByEmail())
            }
            LoginType.EMAIL -> {
                preferenceManager.showAccount = preferenceManager.userAccount
                preferenceManager.showUid = ""
                LoggerAdapter.logEvent(
                    Login.successByEmail(
                        memberId = MemberId(backendSetting.identityToken.memberId),
                        guid = Guid(backendSetting.identityToken.memberGuid)
                    )
                )
            }
            LoginType.AUTO_CELLPHONE -> {
                preferenceManager.showAccount = preferenceManager.userAccount
                preferenceManager.showUid = ""
                LoggerAdapter.logEvent(AutoLogin.successByMobile())
            }
            LoginType.CELLPHONE -> {
                preferenceManager.showAccount = preferenceManager.userAccount
                preferenceManager.showUid = ""
                LoggerAdapter.logEvent(
                    Login.successByMobile(
                        memberId = MemberId(backendSetting.identityToken.memberId),
                        guid = Guid(backendSetting.identityToken.memberGuid)
                    )
                )
            }
            LoginType.FACEBOOK_LOGIN -> {
                // A null fbEmail falls back to a fixed label; showUid is updated only when a
                // current Facebook AccessToken exists, otherwise the previous value stays.
                val fbEmail = memberProfileCache.data.fbEmail ?: "Facebook帳號"
                preferenceManager.showAccount = fbEmail
                AccessToken.getCurrentAccessToken()?.let { token ->
                    preferenceManager.showUid = token.userId
                }
                LoggerAdapter.logEvent(
                    Login.successByFacebook(
                        memberId = MemberId(backendSetting.identityToken.memberId),
                        guid = Guid(backendSetting.identityToken.memberGuid)
                    )
                )
            }
            LoginType.FACEBOOK_REGISTER -> {
                val fbEmail = memberProfileCache.data.fbEmail ?: "Facebook帳號"
                preferenceManager.showAccount = fbEmail
                AccessToken.getCurrentAccessToken()?.let { token ->
                    preferenceManager.showUid = token.userId
                }
                // Only the Facebook register branch notifies registerManager; Google registration
                // does not.
                registerManager.onRegisterResultListener?.onRegisterFacebookSuccess()
                LoggerAdapter.logEvent(
                    Register.successByFacebook(
                        memberId = MemberId(backendSetting.identityToken.memberId),
                        guid = Guid(backendSetting.identityToken.memberGuid)
                    )
                )
            }
            LoginType.GOOGLE_LOGIN,
            LoginType.GOOGLE_REGISTER  -> {
                // An empty loginEmail also falls back to a fixed label, because takeIf turns ""
                // into null.
                val loginGmail = memberProfileCache.data.loginEmail.takeIf {
                    it.isNotEmpty()
                } ?: "Google帳號"
                preferenceManager.showAccount = loginGmail
                preferenceManager.showUid = ""
                // The event is chosen by identityToken.isNewUser, not by whether loginType is
                // GOOGLE_LOGIN or GOOGLE_REGISTER.
                LoggerAdapter.logEvent(
                    if (!backendSetting.identityToken.isNewUser) {
                        Login.successByGoogle(
                            memberId = MemberId(backendSetting.identityToken.memberId),
                            guid = Guid(backendSetting.identityToken.memberGuid)
                        )
                    }  else {
                        Register.successByGoogle(
                            memberId = MemberId(backendSetting.identityToken.memberId),
                            guid = Guid(backendSetting.identityToken.memberGuid)
                        )
                    }
                )
            }
            // Guest branches set showAccount only and leave showUid as it was.
            LoginType.GUEST -> {
                preferenceManager.showAccount = "訪客"
                LoggerAdapter.logEvent(
                    Login.successByGuest(
                        memberId = MemberId(backendSetting.identityToken.memberId),
                        guid = Guid(backendSetting.identityToken.memberGuid)
                    )
                )
            }
            LoginType.AUTO_GOOGLE -> {
                val loginGmail = memberProfileCache.data.loginEmail.takeIf {
                    it.isNotEmpty()
                } ?: "Google帳號"
                preferenceManager.showAccount = loginGmail
                preferenceManager.showUid = ""
                LoggerAdapter.logEvent(AutoLogin.successByGoogle())
            }
            LoginType.AUTO_FACEBOOK -> {
                val fbEmail = memberProfileCache.data.fbEmail ?: "Facebook帳號"
                preferenceManager.showAccount = fbEmail
                AccessToken.getCurrentAccessToken()?.let { token ->
                    preferenceManager.showUid = token.userId
                }
                LoggerAdapter.logEvent(AutoLogin.successByFacebook())
            }
            LoginType.AUTO_GUEST -> {
                preferenceManager.showAccount = "訪客"
                LoggerAdapter.logEvent(AutoLogin.successByGuest())
            }
            else -> {}
        }
        // Always reports success with null code and apiAction, so notifyLoginComplete logs no
        // failure events here.
        notifyLoginComplete(loginType, true, null, null)
        loginManager.onLoginResultListener?.onLoginSuccessResult(resultInfo = loginSuccessResult)
        // Clears the in-flow flag before redirecting; runWithLoginLock clears it again once the
        // block returns.
        setLoggedIn(false)
        val dealLoginSuccess = iDealLoginSuccess
        // If iDealLoginSuccess is set, it alone decides navigation: redirectIntent is not started
        // and the activity is not finished.
        if (dealLoginSuccess != null) {
            dealLoginSuccess.dealLoginSuccess(context, loginSuccessResult)
        } else {
            uiResponser?.startActivityIntent(redirectIntent)
            getActivity()?.finish()
        }
        uiResponser?.closeLoading()
        // No effect while runIdlingTask ignores its lambda.
        runIdlingTask { idleResource.doneFetching() }
    }

    /**
     * 註冊/登入發送註冊aaid、token
     */
    private fun CoroutineScope.registerAaidAndToken() {
        // Extension on CoroutineScope so the launched job belongs to the caller's scope;
        // completeLoginWithMemberInfo calls it from a NonCancellable context.
        runIdlingTask { idleResource.beginFetching() }
        // RegisterAaidAndTokenLambda receives this module, which exposes the internal
        // aaidDataProvider and addMemberTokenProvider.
        launch { RegisterAaidAndTokenLambda(this@LoginModule).registerAaidAndToken() }
    }

    /**
     * Read at every login; each entry's subject ids become one service call each. An empty map
     * means only the two profile updates run.
     */
    var authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>> = mutableMapOf()

    /**
     * coroutineScope makes the first failure cancel the sibling requests and rethrow, which lands
     * in completeLoginWithMemberInfo's catch.
     */
    private suspend fun loadAuthorizationData() = coroutineScope {
        // Example: {A to [1, 2, 3], B to [4, 5, 6]} produces six getAuthFromService calls, and
        // together with the two profile updates eight Deferreds are awaited.
        val updateAuthorizationCache = authorizationTypeWithSubjectIds.flatMap { mapEntry ->
            mapEntry.value.map { subjectId ->
                async {
                    authManager.getAuthFromService(
                        type = mapEntry.key,
                        subjectId = subjectId
                    )
                }
            }
        }

        // Profile and account-info refreshes run in parallel with the authorization calls, and
        // awaitAll returns only after all of them finish.
        mutableListOf<Deferred<Any?>>(
           async { memberProfileCache.update(MemberProfileCache.Update.MemberProfile) },
           async { memberProfileCache.update(MemberProfileCache.Update.AccountInfo) }
        ).apply {
            addAll(updateAuthorizationCache)
        }.awaitAll()
    }

    /**
     * 取得用戶資訊和權限
     */
    private suspend fun completeLoginWithMemberInfo(loginType: LoginType, function: (() -> Unit)?) {
        // Everything after the loads, including handleLoginSuccess and the UI callbacks, runs on
        // the main dispatcher.
        withContext(Dispatchers.Main) {
            try {
                loadAuthorizationData()

                // NonCancellable keeps the registration running even if the login scope is
                // cancelled; withContext still waits for this child before completing.
                launch {
                    //註冊AAid、Token
                    withContext(NonCancellable) {
                        registerAaidAndToken()
                    }
                }
                //要自己手動呼叫onReadyForMemberInfo
                onLoginResult?.onReadyForMemberInfo(loginType)

                // onReadyForMemberInfo has already fired, so listeners see it before the success
                // result and the redirect.
                handleLoginSuccess(loginType)
            } catch (e: Exception) {
                // Cancellation is rethrown; any other failure is reported as member-info loading
                // failure, not as a login failure.
                if (e is CancellationException) throw e
                // Non-LoginErrorException failures fall back to DEFAULT_ERROR and
                // ApiAction.DEFAULT for both the dialog and the callback.
                val eventCode = (e as? LoginErrorException)?.eventCode ?: EventCode.DEFAULT_ERROR
                val apiAction = (e as? LoginErrorException)?.apiAction ?: ApiAction.DEFAULT
                getActivity()?.runOnUiThread {
                    function?.invoke()
                    uiResponser?.showCustomDialog(eventCode, apiAction)
                    uiResponser?.closeLoading()
                }
                onLoginResult?.onErrorForMemberInfo(
                    loginType,
                    eventCode,
                    apiAction
                )
            }
        }
    }

    /**
     * 依據不同的登入方式重新登入
     * @param preferenceManager SharedPreferences
     * @param loginType 登入方式
     */
    private suspend fun loginByStoredType(
        preferenceManager: LoginLibrarySharedPreferenceManager,
        loginType: LoginType
    ) {
        // Clears the flag set by the surrounding autoLogin so the nested login, cellphoneLogin or
        // anonymousLogin can pass runWithLoginLock's isLogin check.
        this@LoginModule.setLoggedIn(false)
        // Replays stored credentials: AUTO_EMAIL, AUTO and EMAIL use login, and the cellphone
        // types use cellphoneLogin. The stored password is empty unless isNeedRememberPassword was
        // set when it was saved.
        when (loginType) {
            LoginType.AUTO_EMAIL,
            LoginType.AUTO,
            LoginType.EMAIL -> {
                login(
                    account = preferenceManager.userAccount,
                    password = preferenceManager.userPassword
                )
            }
            LoginType.AUTO_CELLPHONE,
            LoginType.CELLPHONE -> cellphoneLogin(
                mobileNumber = preferenceManager.userAccount,
                password = preferenceManager.userPassword
            )
            LoginType.GUEST -> {
                get<LoginLibrarySharedPreferenceManager>().isGuest = true
                // A failure to obtain the device id or to run anonymousLogin is reported as an
                // AUTO error with default codes instead of propagating.
                val deviceId = try {
                    ThirdPartyAnonymousLoginImpl().login()
                } catch (e: Exception) {
                    onLoginResult?.onLoginError(LoginType.AUTO, EventCode.DEFAULT_ERROR, ApiAction.DEFAULT)
                    return
                }
                try {
                    anonymousLogin(deviceId = deviceId)
                } catch (e: Exception) {
                    onLoginResult?.onLoginError(LoginType.AUTO, EventCode.DEFAULT_ERROR, ApiAction.DEFAULT)
                }
            }
            else -> {
                onLoginResult?.onLoginError(LoginType.AUTO, EventCode.DEFAULT_ERROR, ApiAction.DEFAULT)
            }
        }
    }

    /**
     * 登入結果的回傳
     * @param tag 標籤
     * @param success true：true: 登入成功 false： 登入失敗
     * @param code 錯誤時, 失敗訊息
     * @param apiAction api type
     */
    internal fun notifyLoginComplete(
        tag: LoginType,
        success: Boolean,
        code: ErrorCode?,
        apiAction: ApiAction?
    ) {
        // Failure events are logged only when both code and apiAction are present and the code is
        // not LOGIN_CANCEL; the listener below is notified in every case.
        if (apiAction != null && code != null && code != ErrorCode.LOGIN_CANCEL) {
            LoggerAdapter.logEvent(LoginFail(apiAction, code))
            LoggerAdapter.logEvent(LoginFailChinese(apiAction, code))
        }
        loginManager.onLoginResultListener?.onLoginComplete(
            type = tag,
            isSuccess = success,
            error = code,
            apiAction = apiAction
        )
    }

    /**
     * 儲存帳號與密碼
     * @param account 帳號
     * @param password 密碼
     */
    private fun saveAccountCredentials(account: String, password: String) {
        val preferenceManager = getKoin().get<LoginLibrarySharedPreferenceManager>()
        preferenceManager.userAccount = account
        // When remembering is off, an empty password is stored, so a later migration replay sends
        // an empty password.
        val pwd = if (preferenceManager.isNeedRememberPassword.not()) "" else password
        preferenceManager.userPassword = pwd
    }

    /**
     * 取得AppContext
     */
    private fun getAppContext(): Context? = context

    /**
     * 設置登入狀態
     * @param status 狀態
     */
    private fun setLoggedIn(status: Boolean) {
        // Only the assignment to loggedIn has an effect, because the idling lambda is never run.
        runIdlingTask { if (status) idleResource.beginFetching() else idleResource.doneFetching() }
        loggedIn = status
    }

    /**
     * Guards only the check-and-set of loggedIn; the login block itself runs outside the mutex.
     */
    private val loginMutex = Mutex()

    /**
     * login flow function
     * @param block login api
     */
    private suspend fun runWithLoginLock(block: suspend () -> Unit) {
        // The check and the set happen under one lock, so two concurrent calls cannot both see
        // false and both start a flow.
        loginMutex.withLock {
            // A call made while a flow is running returns immediately, with no callback and no
            // error.
            if (isLogin) return
            setLoggedIn(true)
        }
        // The block runs unlocked so nested flows such as loginByStoredType can take the mutex
        // again without deadlocking.
        try {
            block()
        } catch (e: Throwable) {
            // The flag is reset on any throwable, cancellation included, before rethrowing, so a
            // failed flow never leaves later logins blocked.
            loginMutex.withLock { setLoggedIn(false) }
            throw e
        }
        loginMutex.withLock { setLoggedIn(false) }
    }
}
