/*
 * Defines three short-side preset strategies that mirror the long-side set, each with title and
 * hint string resources, two event name strings and a preset filter list. filterList builds new
 * checked FilterObject instances on every read, so edits by one caller do not carry into the next
 * read. getType maps a stored ordinal back to a strategy.
 */
package com.privovio.androidflowbii.model.filter.strategy

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject

enum class BasicStrategyTypeShort(
    @StringRes open val stringId: Int,
    @StringRes val hint: Int,
    val eventName: String,
    val filterPageEventName: String
) {
    JU_LIANG_DECREASE(
        R.string.ju_liang_decrease,
        R.string.ju_liang_decrease_hint,
        "FindStock_Slump",
        "Strategy_CopyBii_BigVolumeDown"
    ) {
        override val filterList: List<FilterObject>
            get() {
                return listOf<FilterObject>(
                    FilterObject.GreenK().apply { isChecked = true },
                    FilterObject.EstimatedReference().apply {
                        isChecked = true
                        // Lower bound 1.0 with the upper bound cleared, so only a minimum applies.
                        filterMinValue = 1.0
                        filterMaxValue = null
                    }
                )
            }
    },
    BEAR(
        R.string.bear,
        R.string.bear_hint,
        "FindStock_Short",
        "Strategy_CopyBii_BigShort"
    ) {
        override val filterList: List<FilterObject>
            get() {
                // Typed as a SignalType list, yet accepted as List<FilterObject> because List is
                // covariant.
                return listOf<FilterObject.SignalType>(
                    FilterObject.FiveMinutesKLineShort().apply { isChecked = true },
                    FilterObject.NearLow().apply { isChecked = true }
                )
            }
    },
    LONG_SQUEEZE(
        R.string.long_squeeze,
        R.string.long_squeeze_hint,
        "FindStock_UpwardCrash",
        "Strategy_CopyBii_KillLong"
    ) {
        override val filterList: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.BeneathAveragePrice().apply { isChecked = true },
                FilterObject.MaxQuantityBeneathKLine().apply { isChecked = true }
            )
    };

    abstract val filterList: List<FilterObject>

    companion object {
        // Ordinals outside 0..2 fall back to JU_LIANG_DECREASE; for example 1 gives BEAR and -1
        // gives JU_LIANG_DECREASE.
        fun getType(ordinal: Int) = values().firstOrNull {
            ordinal == it.ordinal
        } ?: JU_LIANG_DECREASE
    }
}
