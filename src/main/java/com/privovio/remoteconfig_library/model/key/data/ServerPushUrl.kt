package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * 一般使用者的推送主機位址
 */
class ServerPushUrl : RemoteConfigKey<String>("serverPushUrl")
