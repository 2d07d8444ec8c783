package com.privovio.remoteconfig_library

import androidx.annotation.XmlRes

/**
 * What [IRemoteConfig.updateAppConfig] needs for one update: the app version code that decides a
 * reset, the XML resource of default values, and the fetch settings.
 */
interface IRemoteConfigSetting {
    /**
     * App version code; a change from the stored one resets the remote config.
     */
    val appVersionCode: Int

    /**
     * XML resource holding the default values.
     */
    @get:XmlRes
    val defaultXml: Int

    /**
     * Minimum time between two fetches.
     */
    val minimumFetchIntervalInSeconds: Long

    /**
     * Time after which a fetch gives up.
     */
    val fetchTimeoutInSeconds: Long
}
