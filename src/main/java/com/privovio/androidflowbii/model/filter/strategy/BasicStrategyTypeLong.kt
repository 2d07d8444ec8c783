/*
 * Defines three long-side preset strategies, each pairing title and hint string resources with two
 * event name strings and a preset filter list. Each read of filterList builds fresh FilterObject
 * instances already marked checked, so a caller that changes them leaves the next read untouched.
 * getType turns a stored ordinal back into a strategy.
 */
package com.privovio.androidflowbii.model.filter.strategy

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject

enum class BasicStrategyTypeLong(
    @StringRes val stringId: Int,
    @StringRes val hint: Int,
    val selectionPageEventName: String,
    val filterPageEventName: String
) {
    JU_LIANG_UP(
        R.string.ju_liang_up,
        R.string.ju_liang_up_hint,
        "FindStock_Skyrocket",
        "Strategy_CopyBii_BigVolumeUp"
    ) {
        override val filterList: List<FilterObject>
            get() = listOf<FilterObject>(
                FilterObject.RedK().apply { isChecked = true },
                FilterObject.EstimatedReference().apply {
                    isChecked = true
                    // Sets a lower bound of 1.0 and clears the upper bound, leaving the range open
                    // above.
                    filterMinValue = 1.0
                    filterMaxValue = null
                }
            )
    },
    BULL(
        R.string.bull,
        R.string.bull_hint,
        "FindStock_Long",
        "Strategy_CopyBii_BigLong"
    ) {
        override val filterList: List<FilterObject>
            get() = listOf<FilterObject.SignalType>(
                FilterObject.FiveMinutesKLineLong().apply { isChecked = true },
                FilterObject.NearHigh().apply { isChecked = true }
            )
    },
    SHORT_SQUEEZE(
        R.string.short_squeeze,
        R.string.short_squeeze_hint,
        "FindStock_ShortSqueeze",
        "Strategy_CopyBii_KillShort"
    ) {
        override val filterList: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.AboveAveragePrice().apply { isChecked = true },
                FilterObject.MaxQuantityAboveKLine().apply { isChecked = true }
            )
    };

    abstract val filterList: List<FilterObject>

    companion object {
        // Ordinals outside 0..2 fall back to JU_LIANG_UP; for example 2 gives SHORT_SQUEEZE and 7
        // gives JU_LIANG_UP.
        fun getType(ordinal: Int) = values().firstOrNull {
            ordinal == it.ordinal
        } ?: JU_LIANG_UP
    }
}
