/*
 * Enumerates the three trade sides, each holding a color integer for display.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail

import android.graphics.Color

enum class DealState(val color:Int) {
    Bid(-0xff0100), /*0 代表買*/
    Ask(-0x10000), /*1 代表賣*/
    Neutral(Color.WHITE) /*2 代表平盤*/
}
