/*
 * Pairs the regular and VIP realtime WebSocket URLs in one immutable value.
 */
package com.privovio.remoteconfig_library.model.config

data class RealtimeConfig(
    val realtimeWebSocketUrl: String,
    val vipRealtimeWebSocketUrl: String
)
