/*
 * Lists the group kinds; renaming a constant changes what requests carry.
 */
package com.privovio.backend2.customgroup.service.api.common

/**
 * 自選股群組類型；送給 server 的是 name
 */
enum class CustomGroupType {
    All,
    Stock,
    Broker,
    Warrant,
    UsStock,
    Bond
}
