package com.privovio.backend2.forumocean.service.api.channel.channelname

/**
 * Gives the name of a channel whose articles are fetched.
 */
fun interface ChannelNameBuilder {
    /**
     * @return 頻道名稱
     */
    fun create(): String
}
