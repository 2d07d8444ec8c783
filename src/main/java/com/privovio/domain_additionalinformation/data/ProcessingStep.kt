package com.privovio.domain_additionalinformation.data

/**
 * A processing step and its new value string
 * @property json New value string
 */
data class ProcessingStep(
    val type: String,
    val json: String
)
