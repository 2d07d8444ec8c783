package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * App status code, read by [com.privovio.remoteconfig_library.model.config.AppStatus.create].
 */
class AppStatus : RemoteConfigKey<Long>("appStatus")
