/*
 * Backs backend2's Setting with the login library's preference manager. Most properties read and
 * write straight through to it, and the token properties wrap or unwrap the stored string. Model,
 * manufacturer and OS version are read-only values from Build. Every getter reads the preference
 * manager afresh, so nothing is cached here, and values written through the same manager elsewhere
 * show up at once.
 */
package com.privovio.loginlibrary.util

import android.os.Build
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting

/**
 * backend2 的 [Setting]，值存放在 [LoginLibrarySharedPreferenceManager]，
 * 所以登入取得的 token 在 App 重新啟動後仍然存在
 *
 * The device values (model, manufacturer, OS version) come from [Build].
 */
internal class Backend2Setting(
    private val preferenceManager: LoginLibrarySharedPreferenceManager
) : Setting {

    /**
     * Android is the only platform there is; its code is stored for the record.
     */
    override var platform: Platform
        get() = Platform.Android
        set(value) {
            preferenceManager.platform = value.code.toString()
        }

    override var domainUrl: String
        get() = preferenceManager.domainUrl
        set(value) {
            preferenceManager.domainUrl = value
        }

    override var appId: Int
        get() = preferenceManager.appId
        set(value) {
            preferenceManager.appId = value
        }

    override var appVersion: String
        get() = preferenceManager.appVersion
        set(value) {
            preferenceManager.appVersion = value
        }

    override var appVersionCode: Int
        get() = preferenceManager.appVersionCode
        set(value) {
            preferenceManager.appVersionCode = value
        }

    override val model: String
        get() = Build.MODEL

    override var clientId: String
        get() = preferenceManager.clientId
        set(value) {
            preferenceManager.clientId = value
        }

    override var identityToken: IdentityToken
        get() = IdentityToken(preferenceManager.identityToken)
        set(value) {
            // Only originContent is persisted, and the getter rebuilds a new token from that
            // string on every read.
            preferenceManager.identityToken = value.originContent
        }

    override var refreshToken: String
        get() = preferenceManager.refreshToken
        set(value) {
            preferenceManager.refreshToken = value
        }

    override var accessToken: AccessToken
        get() = AccessToken(preferenceManager.accessToken)
        set(value) {
            // Stored the same way as the identity token, as its raw content string.
            preferenceManager.accessToken = value.originContent
        }

    override val manufacturer: String
        get() = Build.MANUFACTURER

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Clears the member's tokens; the app's own values (domain url, app id, ...) and the other
     * login preferences stay.
     */
    override fun clear() {
        // Goes through the property setters, so the cleared values are written to preferences: the
        // identity token becomes the text {} and the refresh and access tokens become empty text.
        identityToken = IdentityToken("{}")
        refreshToken = ""
        accessToken = AccessToken("")
    }
}
