/*
 * Holds three chart on/off flags, all on by default, and counts how many are on.
 */
package com.privovio.androidflowbii.view.market

data class ChartCheck(
    val isTwaCheck:Boolean=true,
    val isTwcCheck:Boolean=true,
    val isTxfCheck:Boolean=true
){
    /**
     * Adds one per true flag, so the result is 0 to 3; for example true, false, true gives 2.
     */
    fun getChartCheckCount():Int{
        var count=0
        if(isTwaCheck){
            count++
        }
        if(isTwcCheck){
            count++
        }
        if(isTxfCheck){
            count++
        }
        return count
    }
    override fun toString(): String {
        return "ChartCheck(isTwaCheck=$isTwaCheck, isTwcCheck=$isTwcCheck, isTxfCheck=$isTxfCheck)"
    }
}
