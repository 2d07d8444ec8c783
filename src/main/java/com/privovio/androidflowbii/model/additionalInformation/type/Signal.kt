/*
 * Holds a true or false signal for a commodity key on a channel at a given time, and orders
 * signals that share a key by their time.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class Signal(
    val commKey: String,
    val channelId: String,
    val isMeet: Boolean,
    val signalTime: Long
) : AdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is Signal -> {
                // Time ranks only signals that share a commKey, so same-key signals at 100 and 200
                // compare as -1, while other keys or kinds use the base ordering.
                if (this.commKey == other.commKey) {
                    this.signalTime.compareTo(other.signalTime)
                } else {
                    super.compareTo(other)
                }
            }
            else -> {
                super.compareTo(other)
            }
        }
    }
    companion object {
        const val TYPE_NAME = "ISignal"
    }
}
