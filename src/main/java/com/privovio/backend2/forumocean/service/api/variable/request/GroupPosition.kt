package com.privovio.backend2.forumocean.service.api.variable.request

/**
 * 群組成員職位, sent as its numeric [value].
 */
data class GroupPosition(
    val value: Int
)
