/*
 * Groups the regular and VIP chat URLs with their WebSocket URLs.
 */
package com.privovio.remoteconfig_library.model.config

data class ChatConfig(
    val chatUrl: String,
    val chatWsUrl: String,
    val vipChatUrl: String,
    val vipChatWsUrl: String
)
