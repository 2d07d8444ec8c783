/*
 * One entrust row on the buy or sell side, with price fields defaulting to NaN and volumes to
 * zero.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

data class SingleEntrust(
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val settlementPrice: Double = Double.NaN,
    val price: Double = Double.NaN,
    val volume: Long = 0,
    val maxVolume: Long = 0,
    val buyOrSell: EntrustType = EntrustType.BUY,
    val isCenter: Boolean = false
) {
    /**
     * Side of the row; the constructor defaults it to BUY.
     */
    enum class EntrustType {
        BUY,
        SELL
    }
}
