/*
 * One search row: a stock's key, name, language and market, which IClickSearchEntry receives.
 */
package com.privovio.cunstomgroup.recyclerview.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

internal data class SearchEntry(
    val key: String,
    val name: String,
    val language: Language,
    val marketType: MarketType
)
