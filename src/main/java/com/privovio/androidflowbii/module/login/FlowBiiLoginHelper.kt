/*
 * Builds Intents that open the login library's main activity with this app's styling and stored
 * credentials, either for a normal login or for a logout. login and logout build the same
 * BackportSupport from the Setting and the two preference managers, and logout differs only in
 * setting LoginAction.LOGOUT. Each Intent carries a DealLoginSuccess which, once the library
 * reports success, saves the push token and profile fields and then opens MainActivity. Style
 * builders are created fresh on each call.
 */
package com.privovio.androidflowbii.module.login

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.extension.getDateFormat
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.main.MainActivity
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.parcel.Parcelize
import org.koin.core.component.KoinComponent

/**
 * Two managers of the same type are injected: the account and password come from
 * loginLibrarySharedPreferenceManager, and the notification token comes from
 * sharedPreferenceManager.
 */
class FlowBiiLoginHelper(
    private val setting: Setting,
    private val loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
) {

    /**
     * Returns the unbuilt Builder that the login style setters take, and each call makes a new
     * one, so the first-use and login request buttons do not share an instance. The enabled and
     * unable states use the same colours, so the button looks alike in both.
     */
    private fun buildButtonStyle(): ButtonStyleSetting.Builder =
        ButtonStyleSetting.Builder()
            .setUnableBackgroundColor(R.color.main_yellow_ff)
            .setEnableBackgroundColor(R.color.main_yellow_ff)
            .setEnableBackgroundColor(R.color.main_yellow_ff)
            .setBorderWidth(R.dimen.data_tab_button_stroke_width)
            .setActiveBorderColor(R.color.gray_1a)
            .setUnableBorderColor(R.color.gray_1a)
            .setEnableBorderColor(R.color.gray_1a)
            .setUnableTextColor(R.color.gray_1a)
            .setEnableTextColor(R.color.gray_1a)

    /**
     * Resource ids are passed rather than resolved colours or drawables, and
     * icon_start_page_background serves both the first-use and the regular background.
     */
    private fun buildLoginStyle(): LoginStyleSetting =
        LoginStyleSetting.Builder()
            .setFirstUseBackgroundResId(R.drawable.icon_start_page_background)
            .setFirstUseTopLogoImg(R.drawable.icon_first_login_top_logo)
            .setFirstUseButtonStyleSetting(buildButtonStyle())
            .setTopAppLogoImgResId(R.drawable.icon_login_top_logo)
            .setBackgroundImgResId(R.drawable.icon_start_page_background)
            .setEditTextBackgroundColor(R.color.white)
            .setEditTextLoginAccountStartNoInputDrawable(R.drawable.icon_login_user)
            .setEditTextLoginAccountStartActiveDrawable(R.drawable.icon_login_user)
            .setEditTextHintColorLogin(R.color.gray_80)
            .setEditTextLoginPasswordStartNoInputDrawable(R.drawable.icon_login_password)
            .setEditTextLoginPasswordStartActiveDrawable(R.drawable.icon_login_password)
            .setLoginRememberPasswordSwitchOnBackground(R.drawable.icon_button_switch_on)
            .setLoginRequestButtonStyleSettingBuilder(buildButtonStyle())
            .setRegistryTextColor(R.color.gray_1a)
            .setRememberTextColor(R.color.gray_1a)
            .setEditTextTextColor(R.color.gray_1a)
            .setForgotPasswordTextColor(R.color.gray_1a)
            .build()

    /**
     * The Intent to MainActivity is not started here; it is wrapped in DealLoginSuccess and
     * launched only after a successful login. Credentials and the token are read from preferences
     * at this call, so the Intent holds their values from that moment.
     */
    fun login(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        val builder = LoginLibraryMainActivity.IntentBuilder(
            context = context,
            backPortSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                client = 108,
                domain = setting.domainUrl,
                memberGuid = setting.identityToken.memberGuid,
                userAccount = loginLibrarySharedPreferenceManager.userAccount,
                userPassword = loginLibrarySharedPreferenceManager.userPassword,
                notificationToken = sharedPreferenceManager.notificationToken
            ),
            dealLoginSuccess = DealLoginSuccess(intent)
        ).setLoginStyleSetting(buildLoginStyle())

        return builder.build()
    }

    fun logout(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        val builder = LoginLibraryMainActivity.IntentBuilder(
            context = context,
            backPortSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                client = 108,
                domain = setting.domainUrl,
                memberGuid = setting.identityToken.memberGuid,
                userAccount = loginLibrarySharedPreferenceManager.userAccount,
                userPassword = loginLibrarySharedPreferenceManager.userPassword,
                notificationToken = sharedPreferenceManager.notificationToken
            ),
            dealLoginSuccess = DealLoginSuccess(intent)
        ).setLoginStyleSetting(buildLoginStyle())

        // Same setup as login, with LOGOUT as the action the library performs.
        return builder.setLoginAction(LoginAction.LOGOUT).build()
    }

    /**
     * Parcelize lets this handler travel inside the Intent, with redirectIntent as its only
     * parcelled property. Preferences are fetched through Koin when the callback runs rather than
     * kept as fields.
     */
    @Parcelize
    private class DealLoginSuccess(
        private val redirectIntent: Intent
    ) : IDealLoginSuccess,
        KoinComponent {

        override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
            // The token request is asynchronous: the redirect below does not wait for it, and the
            // token is saved whenever it arrives.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    val appInfoPreference = getKoin().get<AppInfoSharedPreference>()
                    appInfoPreference.notifyToken = token
                }
                .addOnFailureListener {
                    // Failure to fetch the push token is ignored
                }
            val userInfoPreference = getKoin().get<UserInfoSharedPreference>()
            // Facebook logins store fbEmail, or an empty string when it is null; guest logins
            // store nickName; every other login type stores loginEmail.
            val account = when (loginResultInfo.loginType) {
                LoginType.FACEBOOK_LOGIN, LoginType.AUTO_FACEBOOK -> loginResultInfo.memberProfileData.fbEmail
                    ?: ""
                LoginType.GUEST, LoginType.AUTO_GUEST -> loginResultInfo.memberProfileData.nickName
                else -> loginResultInfo.memberProfileData.loginEmail
            }
            userInfoPreference.account = account
            userInfoPreference.headImagePath = loginResultInfo.memberProfileData.headImagePath
            userInfoPreference.userAuthType = loginResultInfo.authType
            // The expiry time is stored as the string that the getDateFormat extension produces.
            userInfoPreference.expiredDate = loginResultInfo.expiredTime.getDateFormat()

            // Only an AppCompatActivity context is finished; any other context just starts
            // MainActivity.
            context.startActivity(redirectIntent)
            (context as? AppCompatActivity)?.finish()
        }
    }
}
