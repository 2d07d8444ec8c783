/*
 * Holds one trade record for a stock as an immutable value: price, volume, time, serial number and
 * quote fields, each with a default so a partial record can be built by name.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail

/**
 * Absent fields take sentinel defaults: NaN for prices and percentages, 0 for counts and time, and
 * MIN_VALUE for the transaction form and the buy and sell volumes. Check these separately from
 * real zeros.
 */
data class Tick(
    val stockId: String = "",                   //股票代號
    val closePrice: Double = Double.NaN,        //成交價
    val dealAmount: Long = 0L,                  //成交量
    val totalVolume: Long = 0L,                 //總成交量
    val priceChangedPercentage: Double = Double.NaN, //漲跌幅
    val priceChanged: Double = Double.NaN,      //漲跌價
    val dealTimeInMillis: Long = 0L,            //成交時間(毫秒)
    val serialNumber: Long = 0L,                //成交序號
    val openPrice: Double = Double.NaN,         //開盤價
    val ceilingPrice: Double = Double.NaN,      //漲停價
    val floorPrice: Double = Double.NaN,        //跌停價
    val sellPrice: Double = Double.NaN,         //賣出價
    val buyPrice: Double = Double.NaN,          //買進價
    val transactionForm: Byte = Byte.MIN_VALUE, //成交樣式(Byte)
    val buyVolume: Long = Long.MIN_VALUE,       //買進量
    val sellVolume: Long = Long.MIN_VALUE       //賣出量
)
