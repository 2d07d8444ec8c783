package com.privovio.backend2.forumocean.service.api.variable.request

/**
 * 反應類型, sent as its numeric [value].
 */
data class ReactionType(
    val value: Int
)
