/*
 * Volume categories used by the filter, each tied to a string resource for its label.
 */
package com.privovio.androidflowbii.model.filter

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R

enum class MarketType(
    @StringRes val stringId: Int
) {
    HIGHER_VOLUME(R.string.large),
    NEAR_VOLUME(R.string.near),
    LOWER_VOLUME(R.string.small),
    LIQUIDATION(R.string.dash)
}
