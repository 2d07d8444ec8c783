/*
 * Groups four server addresses, regular and VIP, each with a main host and a push host.
 */
package com.privovio.remoteconfig_library.model.config

data class ApiConfig(
    /**
     * 一般使用者與IOS的主機位址
     */
    val serverUrl: String,
    /**
     * 一般使用者與IOS的推送主機位址
     */
    val serverPushUrl: String,
    /**
     * VIP使用者與IOS的主機位址
     */
    val vipServerUrl: String,
    /**
     * VIP使用者與IOS推送的主機位址
     */
    val vipServerPushUrl: String
)
