/*
 * Holds one commodity's quote snapshot; any field not supplied defaults to MIN_VALUE, and the name
 * defaults to "-".
 */
package com.privovio.androidflowbii.model.additionalInformation.data

data class ShowDataSignal(
    val commKey: String,
    val serialNum: Long = Long.MIN_VALUE,
    val commName: String = "-",
    val refPrice: Double = Double.MIN_VALUE,
    val limitUp: Double = Double.MIN_VALUE,
    val limitDown: Double = Double.MIN_VALUE,
    val closePrice: Double = Double.MIN_VALUE,
    val dealAmount: Long = Long.MIN_VALUE,
    val totalDealAmount: Long = Long.MIN_VALUE,
    val changeRate: Double = Double.MIN_VALUE,
    val change: Double = Double.MIN_VALUE,
    val dealTime: Long = Long.MIN_VALUE
) : Comparable<ShowDataSignal> {

    /**
     * Ordering uses only commKey, so two signals with equal keys compare as 0 even when the
     * data-class equals sees other fields differ.
     */
    override fun compareTo(other: ShowDataSignal): Int {
        return commKey.compareTo(other.commKey)
    }
}
