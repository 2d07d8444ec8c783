package com.privovio.loginlibrary.module.usecase.login.googlesignin

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate

/**
 * The two login overloads differ only in the host passed, an Activity or a Fragment. Both return
 * the Google user token on success.
 */
interface GoogleSignInUseCase : ActivityResultDelegate {

    /**
     * 取得授權機制
     * @param activity 用來取得 Google 授權在設定
     * @param isFilterAuthorizedAccounts 是否只給使用者選擇已經授權過的 google 帳戶給顯示出來
     * @return The Result of login. If it is successful, the result will wrap the google user token.
     */
    suspend fun login(activity: Activity, isFilterAuthorizedAccounts: Boolean): Result<String>

    /**
     * 取得授權機制
     * @param fragment 用來取得 Google 授權在設定
     * @param isFilterAuthorizedAccounts 是否只給使用者選擇已經授權過的 google 帳戶給顯示出來
     * @return The Result of login. If it is successful, the result will wrap the google user token.
     */
    suspend fun login(fragment: Fragment, isFilterAuthorizedAccounts: Boolean): Result<String>
}
