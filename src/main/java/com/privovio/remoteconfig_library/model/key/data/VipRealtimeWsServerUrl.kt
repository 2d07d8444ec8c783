package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Realtime WebSocket address for VIP users.
 */
class VipRealtimeWsServerUrl : RemoteConfigKey<String>("vipRealtimeWsServerUrl")
