package com.privovio.backend2.forumocean.service.api.report.create

/**
 * 檢舉原因, sent as its numeric [value].
 */
data class ReasonType(
    val value: Int
)
