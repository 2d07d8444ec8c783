/*
 * Defines two special long-side strategies, each with a title string resource, a filter page event
 * name and a preset filter list rebuilt with checked FilterObject instances on every read; getType
 * maps a stored ordinal back to a strategy.
 */
package com.privovio.androidflowbii.model.filter.strategy

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject

enum class SpecialStrategyTypeLong(
    @StringRes val stringId: Int,
    val filterPageEventName: String
) {
    TYPE_N_UP(
        R.string.type_n_up,
        "Strategy_CopyBii_N"
    ) {
        override val filters: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.PullBackFromHigh().apply { isChecked = true },
                FilterObject.AboveAveragePrice().apply { isChecked = true }
            )
    },
    TYPE_V_UP(
        R.string.type_v_up,
        "Strategy_CopyBii_V"
    ) {
        override val filters: List<FilterObject>
            get() = listOf<FilterObject.Choice>(
                FilterObject.BounceFromLow().apply { isChecked = true },
                FilterObject.AboveAveragePrice().apply { isChecked = true }
            )
    };

    abstract val filters: List<FilterObject>

    companion object {
        // Any ordinal other than 0 or 1 falls back to TYPE_N_UP, so 1 gives TYPE_V_UP and 4 gives
        // TYPE_N_UP.
        fun getType(ordinal: Int) = values().firstOrNull {
            ordinal == it.ordinal
        } ?: TYPE_N_UP
    }
}
