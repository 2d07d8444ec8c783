/*
 * Callback that SearchAdapter gives to each SearchViewHolder. onImageClick differs from onClick
 * only in also taking a Status.
 */
package com.privovio.cunstomgroup.recyclerview.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

internal interface IClickSearchEntry {

    fun onClick(
        key: String,
        name: String,
        language: Language,
        marketType: MarketType
    )

    fun onImageClick(
        status: Status,
        key: String,
        name: String,
        language: Language,
        marketType: MarketType
    )
}
