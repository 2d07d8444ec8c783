package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * 搜尋輸出項目
 *
 * @param commKey 商品代號
 * @param commName 商品名稱
 * @param language 語系
 * @param marketType 市場
 */
data class SearchResultEntry(
    val commKey: String,
    val commName: String,
    val language: Language,
    val marketType: MarketType
)
