/*
 * Keeps backend2's mutable configuration in memory. It starts from empty or -1 values that the app
 * must fill before calling apis. The app version is read from the package once, at construction.
 */
package com.privovio.backend2.base.model.setting

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken

/**
 * The [Setting] of the backend base module, held in memory: the app sets its values in place
 * (app id, platform, domain url) and the login writes the tokens.
 *
 * @param context reads the app version from the package.
 */
class SettingImpl(context: Context) : Setting {

    override var platform: Platform = Platform.Android

    /**
     * Empty until the app sets it; while it cannot be parsed, DomainUrlInterceptor fails every
     * request built on the base url.
     */
    override var domainUrl: String = ""

    override var appId: Int = -1

    override var appVersion: String = ""

    override var appVersionCode: Int = -1

    override val model: String = Build.MODEL

    override var clientId: String = ""

    /**
     * A "{}" token parses to no claims, so the ids read as empty and isNewUser as false.
     */
    override var identityToken: IdentityToken = IdentityToken("{}")

    override var refreshToken: String = ""

    override var accessToken: AccessToken = AccessToken("")

    override val manufacturer: String = Build.MANUFACTURER

    override val osVersion: String = Build.VERSION.RELEASE

    init {
        // If the package info cannot be read, appVersion stays empty and appVersionCode stays -1.
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.onSuccess { packageInfo ->
            appVersion = packageInfo.versionName.orEmpty()
            // The long version code is narrowed to Int to fit appVersionCode.
            appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
        }
    }

    /**
     * Clears the member's tokens; the app's own values (domain url, app id, ...) stay.
     */
    override fun clear() {
        // Reset to the same values as at construction, so a cleared setting reads like one that
        // was never logged in.
        identityToken = IdentityToken("{}")
        refreshToken = ""
        accessToken = AccessToken("")
    }
}
