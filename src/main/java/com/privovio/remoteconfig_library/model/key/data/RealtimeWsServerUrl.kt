package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Realtime WebSocket address for regular users.
 */
class RealtimeWsServerUrl : RemoteConfigKey<String>("realtimeWsServerUrl")
