/*
 * Supplies remote-config settings where only appVersionCode is required, with defaults of 15 * 60
 * = 900 seconds between fetches and a 5-second timeout.
 */
package com.privovio.remoteconfig_library

data class RemoteConfigSettingImpl(
    override val appVersionCode: Int,
    override val defaultXml: Int = R.xml.remote_config_library_defaults,
    override val minimumFetchIntervalInSeconds: Long = 15 * 60,
    override val fetchTimeoutInSeconds: Long = 5
): IRemoteConfigSetting {
    companion object
}
