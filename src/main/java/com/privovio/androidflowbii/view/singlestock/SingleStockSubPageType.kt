/*
 * Lists the sub-pages of a single-stock screen with their title, chart sizing and event name, and
 * each constant builds its own Fragment. The companion maps an index or name back to a constant.
 */
package com.privovio.androidflowbii.view.singlestock

import androidx.fragment.app.Fragment

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.singlestock.kline.KLineFragment
import com.privovio.androidflowbii.view.singlestock.realtime.RealTimeFragment

enum class SingleStockSubPageType(
    val nameResId: Int,
    val totalDataCount: Int,
    val timeTick: Int,
    val chartVisibleMax: Int,
    val chartVisibleMin: Int,
    val eventName:String,
    val chartDefaultVisible: Int  = 60) {

    REAL_TIME(R.string.real_time, 271, 1, 271, 60,"",271) {
        override fun getFragment(): Fragment{
            return RealTimeFragment.newInstance()
        }
    },
    TWO_MINUTES_K(R.string.two_minutes_k, 270, 2, 270, 30,"Scan_2k") {
        override fun getFragment(): Fragment{
            // name is the constant's own name, such as "TWO_MINUTES_K", which getTypeByName maps
            // back to this constant.
            return KLineFragment.newInstance(name)
        }
    },
    FIVE_MINUTES_K(R.string.five_minutes_k, 270, 5, 270, 30,"Scan_5k") {
        override fun getFragment(): Fragment{
            return KLineFragment.newInstance(name)
        }
    },
    FIFTEEN_MINUTES_K(R.string.fifteen_minutes_k, 270, 15, 270, 30,"Scan_15k") {
        override fun getFragment(): Fragment{
            return KLineFragment.newInstance(name)
        }
    },
    DAY_K(R.string.day_k, 750, 750, 270, 30,"Scan_Dayk") {
        override fun getFragment(): Fragment{
            return KLineFragment.newInstance(name)
        }
    },
    WEEK_K(R.string.week_k, 250, 250, 270, 30,"Scan_Weekk") {
        override fun getFragment(): Fragment{
            return KLineFragment.newInstance(name)
        }
    };


    abstract fun getFragment(): Fragment

    companion object{

        /**
         * Matches on declaration order, so 0 is REAL_TIME and 5 is WEEK_K; any other index, such
         * as -1 or 6, gives TWO_MINUTES_K.
         */
        fun getTypeByIndex(index: Int): SingleStockSubPageType {
            SingleStockSubPageType.values().forEach {
                if (index == it.ordinal) {
                    return  it
                }
            }
            return TWO_MINUTES_K
        }

        /**
         * The match is exact and case-sensitive, so an unknown or empty name gives REAL_TIME.
         */
        fun getTypeByName(typeName: String): SingleStockSubPageType {
            SingleStockSubPageType.values().forEach {
                if (typeName == it.name) {
                    return  it
                }
            }
            return REAL_TIME
        }
    }

}
