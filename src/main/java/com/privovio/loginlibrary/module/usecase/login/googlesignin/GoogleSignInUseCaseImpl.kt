/*
 * Runs Google One Tap sign-in from an Activity or a Fragment and returns the user's Google ID
 * token wrapped in a Result. Each login call first resolves a server client ID and builds a
 * BeginSignInRequest. It then awaits beginSignIn, launches the returned pending intent for a
 * result and suspends on a deferred from the ActivityResultManager. That deferred can only
 * complete when the host forwards onActivityResult to this object. Known Google failures are
 * mapped to ThirdPartySignInException variants, and every throwable ends up as Result.failure.
 */
package com.privovio.loginlibrary.module.usecase.login.googlesignin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.activityresult.ActivityResult
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate
import com.privovio.loginlibrary.module.activityresult.ActivityResultManager
import com.privovio.loginlibrary.module.exception.ThirdPartySignInException
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import kotlinx.coroutines.tasks.await

/**
 * The manager holds the pending result callbacks keyed by request code. It defaults to a
 * factory-created instance, so tests or callers can inject their own.
 */
class GoogleSignInUseCaseImpl(
    private val activityResultManager: ActivityResultManager = ActivityResultManager.Factory.create()
) : GoogleSignInUseCase, ActivityResultDelegate {

    /**
     * REQUEST_CODE is shared by both launch paths and by onActivityResult routing, so the code
     * that registers a callback and the code that starts the intent must use the same value.
     */
    companion object {
        /**
         * Activity Result Request Code.
         */
        private const val REQUEST_CODE = 100
    }

    @Throws(ThirdPartySignInException.Google.GetAuthorizationError::class)
    private suspend fun beginSignInAndAwait(
        signInClient: SignInClient,
        signInRequest: BeginSignInRequest
    ): BeginSignInResult {
        // This only prepares One Tap and does not show UI; its BeginSignInResult carries the
        // pending intent that the launch methods start.
        return runCatching {
            signInClient.beginSignIn(signInRequest).await()
        }.getOrElse { throwable ->
            throw when {
                // An ApiException with status code 16 is translated into GetAuthorizationError.
                // Any other failure, including other ApiException codes, is rethrown unchanged.
                throwable is ApiException && throwable.statusCode == 16 -> {
                    ThirdPartySignInException.Google.GetAuthorizationError
                }
                else -> {
                    throwable
                }
            }
        }
    }

    /**
     * Build [BeginSignInRequest] to call [SignInClient.beginSignIn]
     *
     * @param clientId ID For google one-tap login
     * @param isFilterAuthorizedAccounts If true will only return account that has been authorized.
     * @see [Google Developer](https://developers.google.com/identity/one-tap/android/get-saved-credentials?hl=zh-tw#call_begin_sign_in_and_launch_the_sign-in_user_interface_ui_flow_to_get_a_users_credential)
     */
    private fun buildSignInRequest(
        clientId: String,
        isFilterAuthorizedAccounts: Boolean
    ): BeginSignInRequest {
        // With auto-select enabled and isFilterAuthorizedAccounts true, only previously authorized
        // accounts are offered, so the chooser may be skipped when there is just one.
        return BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true) // Your server's client ID, not your Android client ID.
                    .setServerClientId(clientId) // Only show accounts previously used to sign in.
                    .setFilterByAuthorizedAccounts(isFilterAuthorizedAccounts)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }

    /**
     * Read Google OAuth Client ID defined in AndroidManifest
     *
     * ```
     * <meta-data
     *          android:name="com.privovio.loginlibrary.GoogleSignInClientId"
     *          android:value="xxxx.apps.googleusercontent.com" />
     * ```
     */
    private fun readMetaDataClientId(context: Context): String? {
        // Any failure here yields null rather than an exception, so login can fall back to the
        // resource-based client ID.
        return try {
            val packageName = context.applicationContext.packageName
            val applicationInfo = context.applicationContext
                .packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares no meta-data. The getString call then
            // throws, and that is caught and turned into null. A missing key also returns null.
            val metaData = applicationInfo.metaData
            metaData.getString("com.privovio.loginlibrary.GoogleSignInClientId")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Try to get [Google web client id](https://developers.google.com/identity/one-tap/android/get-saved-credentials?hl=zh-tw#call_begin_sign_in_and_launch_the_sign-in_user_interface_ui_flow_to_get_a_users_credential)
     * defined in google.service.json
     *
     * > when you generate your app's OAuth client ID, you also generate your server's OAuth
     * client ID. You'll need the server's client ID when calling the beginSignIn() method,
     * additionally, the server's client ID is automatically generated into String
     * default_web_client_id that can be retrieved from strings.xml
     *
     * @return [Google web client id](https://developers.google.com/identity/one-tap/android/get-saved-credentials?hl=zh-tw#call_begin_sign_in_and_launch_the_sign-in_user_interface_ui_flow_to_get_a_users_credential)
     */
    @Throws(ThirdPartySignInException.Company.GoogleServerClientIdNotExist::class)
    private fun readWebClientIdFromResources(context: Context): String {
        // getIdentifier returns 0 when default_web_client_id is not defined. getString(0) then
        // throws a resources exception, which becomes GoogleServerClientIdNotExist.
        return try {
            val appContext = context.applicationContext
            appContext
                .getString(appContext.resources.getIdentifier("default_web_client_id", "string", appContext.packageName))
        } catch (e: Exception) {
            throw ThirdPartySignInException.Company.GoogleServerClientIdNotExist
        }
    }

    /**
     * Extract ID Token from [ActivityResult]
     *
     * @param signInClient
     * @param activityResult ActivityResult from activity that launched
     * [GoogleSignInUseCaseImpl.launchSignInFlowForActivity] or [GoogleSignInUseCaseImpl.launchSignInFlowForFragment]
     * @return id token or null if can not extract id token
     * @throws ThirdPartySignInException.Google.UserCancel User cancel login.
     * @throws ThirdPartySignInException.Google.NetworkError Network error.
     * @throws ThirdPartySignInException.Google.OtherException Other errors that can not handel.
     */
    @Throws(
        ThirdPartySignInException.Google.UserCancel::class,
        ThirdPartySignInException.Google.NetworkError::class,
        ThirdPartySignInException.Google.OtherException::class
    )
    /**
     * This must be called with the same SignInClient that began the flow, after the launch method
     * has produced the ActivityResult.
     */
    private fun extractGoogleIdToken(
        activityResult: ActivityResult,
        signInClient: SignInClient
    ): String? {
        return runCatching {
            // getSignInCredentialFromIntent throws ApiException when the result carries no
            // credential. A dismissed dialog or a network failure therefore arrives here as a
            // status code, not as a null token.
            signInClient.getSignInCredentialFromIntent(activityResult.data).googleIdToken
        }.getOrElse { throwable ->
            when (throwable) {
                is ApiException -> {
                    // CANCELED maps to UserCancel and NETWORK_ERROR to NetworkError. Any other
                    // code is wrapped in OtherException with the code and message, and the message
                    // falls back to an empty string when it is null.
                    when (throwable.statusCode) {
                        CommonStatusCodes.CANCELED -> throw ThirdPartySignInException.Google.UserCancel
                        CommonStatusCodes.NETWORK_ERROR -> throw ThirdPartySignInException.Google.NetworkError
                        else -> throw ThirdPartySignInException.Google.OtherException(
                            code = throwable.statusCode,
                            message = throwable.message ?: ""
                        )
                    }
                }
                else -> throw throwable
            }
        }
    }

    @Throws(ThirdPartySignInException.Google.LaunchLoginFlowError::class)
    private suspend fun launchSignInFlowForActivity(
        activity: Activity,
        beginSignInResult: BeginSignInResult
    ): ActivityResult {
        return try {
            // The callback is registered before the intent starts, so a result delivered right
            // after launch already has a waiting deferred.
            val deferred = activityResultManager.registerCallback(REQUEST_CODE)
            activity.startIntentSenderForResult(
                beginSignInResult.pendingIntent.intentSender,
                REQUEST_CODE,
                null,
                0,
                0,
                0,
                null
            )
            // This suspends until onActivityResult is routed through the manager for REQUEST_CODE.
            // If the host never forwards results, this await never completes.
            deferred.await()
        } catch (e: IntentSender.SendIntentException) {
            throw ThirdPartySignInException.Google.LaunchLoginFlowError
        } finally {
            // The finally block unregisters on success, on a launch failure and on coroutine
            // cancellation, so a later login can register REQUEST_CODE again.
            activityResultManager.unregisterCallback(REQUEST_CODE)
        }
    }

    @Throws(ThirdPartySignInException.Google.LaunchLoginFlowError::class)
    private suspend fun launchSignInFlowForFragment(
        fragment: Fragment,
        beginSignInResult: BeginSignInResult
    ): ActivityResult {
        return try {
            // This mirrors the activity path. The result comes back to the fragment, so the
            // fragment must also forward onActivityResult here.
            val deferred = activityResultManager.registerCallback(REQUEST_CODE)
            fragment.startIntentSenderForResult(
                beginSignInResult.pendingIntent.intentSender,
                REQUEST_CODE,
                null,
                0,
                0,
                0,
                null
            )
            deferred.await()
        } catch (e: IntentSender.SendIntentException) {
            // Only SendIntentException becomes LaunchLoginFlowError. Other exceptions from the
            // launch or the await propagate unchanged to login's runCatching.
            throw ThirdPartySignInException.Google.LaunchLoginFlowError
        } finally {
            activityResultManager.unregisterCallback(REQUEST_CODE)
        }
    }

    override suspend fun login(
        activity: Activity,
        isFilterAuthorizedAccounts: Boolean
    ): Result<String> {
        // The client ID comes from manifest meta-data first and from default_web_client_id second.
        // If neither exists, GoogleServerClientIdNotExist comes back as Result.failure. The steps
        // depend on each other: beginSignIn supplies the pending intent, and the same client
        // parses the result.
        return runCatching {
            // 取得 One Tap Sign In Client
            val signInClient = Identity.getSignInClient(activity)
            // 取得登入 request
            val signInRequest = buildSignInRequest(
                clientId = readMetaDataClientId(activity.applicationContext)
                    ?: readWebClientIdFromResources(activity.applicationContext),
                isFilterAuthorizedAccounts = isFilterAuthorizedAccounts
            )
            // 開始 One Tap 登入，但還未顯示 UI
            val beginSignInResult = beginSignInAndAwait(
                signInClient = signInClient,
                signInRequest = signInRequest
            )
            // 開始顯示登入 UI
            val activityResult = launchSignInFlowForActivity(
                activity = activity,
                beginSignInResult = beginSignInResult
            )

            // orEmpty turns a null token into an empty string, so a successful Result may hold ""
            // instead of failing.
            extractGoogleIdToken(
                activityResult = activityResult,
                signInClient = signInClient
            ).orEmpty()
        }
    }

    override suspend fun login(
        fragment: Fragment,
        isFilterAuthorizedAccounts: Boolean
    ): Result<String> {
        // requireActivity throws if the fragment is not attached. runCatching turns that into
        // Result.failure before any sign-in work begins.
        return runCatching {
            // 取得 One Tap Sign In Client
            val signInClient: SignInClient = fragment.requireActivity().let {
                // The SignInClient is created from the host activity, not the fragment, but the
                // intent is still launched through the fragment.
                Identity.getSignInClient(it)
            }
            // 取得登入 request
            val signInRequest = fragment.requireActivity().let { activity ->
                buildSignInRequest(
                    clientId = readMetaDataClientId(activity.applicationContext)
                        ?: readWebClientIdFromResources(
                            context = activity.applicationContext
                        ),
                    isFilterAuthorizedAccounts = isFilterAuthorizedAccounts
                )
            }
            // 開始 One Tap 登入，但還未顯示 UI
            val beginSignInResult = beginSignInAndAwait(
                signInClient = signInClient,
                signInRequest = signInRequest
            )
            // 開始顯示登入 UI
            val activityResult = launchSignInFlowForFragment(
                fragment = fragment,
                beginSignInResult = beginSignInResult
            )
            // This gets the same null-to-empty behaviour as the activity path, so callers should
            // check for an empty token on success.
            extractGoogleIdToken(
                activityResult = activityResult,
                signInClient = signInClient
            ).orEmpty()
        }
    }

    /**
     * The hosting Activity or Fragment must call this from its own onActivityResult so the
     * deferred awaited in the launch methods can complete. The Boolean is passed through from the
     * manager unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return activityResultManager.onActivityResult(requestCode, resultCode, data)
    }
}
