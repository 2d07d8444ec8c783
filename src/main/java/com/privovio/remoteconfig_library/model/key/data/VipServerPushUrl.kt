package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * VIP使用者的推送主機位址
 */
class VipServerPushUrl : RemoteConfigKey<String>("vipServerPushUrl")
