/*
 * Lists the channel kinds a search accepts; renaming a constant changes what gets sent.
 */
package com.privovio.backend2.ocean.service.api.variable

/**
 * 頻道類型；以名稱送出，例如 "Club"
 */
enum class ChannelTypes {
    Club
}
