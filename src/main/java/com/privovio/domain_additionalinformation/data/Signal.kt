/*
 * A signal record whose ordering against other additional information uses signalTime only when
 * both are signals sharing a commKey.
 */
package com.privovio.domain_additionalinformation.data

data class Signal(
    val commKey: String,
    val channelId: String,
    val isMeet: Boolean,
    val signalTime: Long
) : AdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        if (other is Signal){
            // Same commKey orders by time, e.g. 100 before 200; anything else defers to the parent
            // ordering.
            return if (commKey == other.commKey){
                signalTime.compareTo(other.signalTime)
            } else {
                super.compareTo(other)
            }
        } else {
            return super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "ISignal"
    }

}
