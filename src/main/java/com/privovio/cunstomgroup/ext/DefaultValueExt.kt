package com.privovio.cunstomgroup.ext

import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * 股票名稱未知時顯示的文字
 */
private const val DEFAULT_STOCK_NAME = "-"

/**
 * An unknown market code (MarketType.fromInt gives null) falls back to MarketType.Unknown.
 */
fun MarketType?.orDefault(): MarketType = this ?: MarketType.Unknown

/**
 * A stock missing from the key-name map is shown as "-".
 */
fun String?.orDefaultStockName(): String = this ?: DEFAULT_STOCK_NAME
