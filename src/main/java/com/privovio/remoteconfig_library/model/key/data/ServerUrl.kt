package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * 一般使用者的主機位址
 */
class ServerUrl : RemoteConfigKey<String>("serverUrl")
