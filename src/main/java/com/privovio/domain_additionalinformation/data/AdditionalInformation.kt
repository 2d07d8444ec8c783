/*
 * Base for additional-information values; its default compareTo returns OLD_DATA (-1) for every
 * argument, whatever it is.
 */
package com.privovio.domain_additionalinformation.data

open class AdditionalInformation : Comparable<AdditionalInformation> {

    override fun compareTo(other: AdditionalInformation): Int {
        return OLD_DATA
    }

    companion object {
        const val THE_SAME = 0
        const val OLD_DATA = -1
        const val NEW_DATA = 1
    }
}
