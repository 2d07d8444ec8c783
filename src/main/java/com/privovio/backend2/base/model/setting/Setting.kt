package com.privovio.backend2.base.model.setting

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken

/**
 * Provide Settings information for transferring an api.
 */
interface Setting {
    /**
     * The platform on which the api is executed.
     */
    var platform: Platform

    /**
     * Domain url for api execution.
     */
    var domainUrl: String

    /**
     * App id used as a parameter for api execution.
     */
    var appId: Int

    /**
     * Application version.
     */
    var appVersion: String

    /**
     * Application version code.
     */
    var appVersionCode: Int

    /**
     * The model of the device.
     */
    val model: String

    /**
     * Client id.
     */
    var clientId: String

    /**
     * Insert the obtained IdentityToken.
     */
    var identityToken: IdentityToken

    /**
     * Insert the obtained refresh token.
     */
    var refreshToken: String

    /**
     * Insert the obtained access token.
     */
    var accessToken: AccessToken

    /**
     * The company that produced the device.
     */
    val manufacturer: String

    /**
     * Operating system version.
     */
    val osVersion: String

    /**
     * clear all value.
     */
    fun clear()
}
