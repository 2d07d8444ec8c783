package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * VIP使用者的主機位址
 */
class VipServerUrl : RemoteConfigKey<String>("vipServerUrl")
