/*
 * Defines two special short-side strategies, each with a title string resource, a filter page
 * event name and a preset filter list of checked FilterObject instances built anew on each read;
 * getType maps a stored ordinal back to a strategy.
 */
package com.privovio.androidflowbii.model.filter.strategy

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject

enum class SpecialStrategyTypeShort(
    @StringRes val stringId: Int,
    val filterPageEventName: String
) {
    TYPE_N_DOWN(
        R.string.type_n_down,
        "Strategy_CopyBii_DownN"
    ) {
        override val filters: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.BounceFromLow().apply { isChecked = true },
                FilterObject.BeneathAveragePrice().apply { isChecked = true }
            )
    },
    TYPE_A_DOWN(
        R.string.type_a_down,
        "Strategy_CopyBii_A"
    ) {
        override val filters: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.PullBackFromHigh().apply { isChecked = true },
                FilterObject.BeneathAveragePrice().apply { isChecked = true }
            )
    };

    abstract val filters: List<FilterObject>

    companion object {
        // Any ordinal other than 0 or 1 falls back to TYPE_N_DOWN, so 1 gives TYPE_A_DOWN and 3
        // gives TYPE_N_DOWN.
        fun getType(ordinal: Int) = values().firstOrNull {
            ordinal == it.ordinal
        } ?: TYPE_N_DOWN
    }
}
