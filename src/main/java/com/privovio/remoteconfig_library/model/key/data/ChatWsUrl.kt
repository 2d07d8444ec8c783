package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Chat WebSocket address for regular users.
 */
class ChatWsUrl : RemoteConfigKey<String>("chatWsUrl")
