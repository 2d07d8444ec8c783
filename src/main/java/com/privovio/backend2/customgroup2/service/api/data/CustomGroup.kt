/*
 * Plain holder for one group; the constructor's type and docList parameters are stored unchanged
 * as marketType and stocks.
 */
package com.privovio.backend2.customgroup2.service.api.data

/**
 * 自選股群組
 *
 * @property id 群組 id
 * @property name 群組名稱
 * @property marketType 群組的市場類型
 * @property stocks 群組內的股票代號，依顯示順序
 */
class CustomGroup(
    val id: String,
    val name: String?,
    type: DocMarketType?,
    docList: List<String>?
) {
    val marketType: DocMarketType? = type
    val stocks: List<String>? = docList
}
