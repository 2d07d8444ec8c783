package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Chat WebSocket address for VIP users.
 */
class VipChatWsUrl : RemoteConfigKey<String>("vipChatWsUrl")
