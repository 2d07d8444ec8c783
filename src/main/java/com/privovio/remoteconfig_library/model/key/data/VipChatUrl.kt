package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Chat HTTP address for VIP users.
 */
class VipChatUrl : RemoteConfigKey<String>("vipChatUrl")
