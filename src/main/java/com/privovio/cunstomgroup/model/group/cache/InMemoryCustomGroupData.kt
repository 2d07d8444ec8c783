/*
 * Holds one cached group as an immutable data class. Changing a field means building a new
 * instance, for example with copy().
 */
package com.privovio.cunstomgroup.model.group.cache

/**
 * 暫存進記憶體的資料格式
 */
data class InMemoryCustomGroupData(
    /**
     * 分類的唯一識別碼
     */
    val id: String,
    /**
     * 屬於哪一個市場
     */
    val marketType: String,
    /**
     * 類型
     */
    val type: String = DEFAULT_TYPE,
    /**
     * 分類名稱
     */
    val name: String,
    /**
     * 該分類底下包含股票商品訊息
     */
    val stocks: List<String>,
    /**
     * 該分類在使用者清單裡的排列順序
     */
    val order: Int
) {
    companion object {
        /**
         * This value is used when type is left out.
         */
        const val DEFAULT_TYPE = "StockGroup"
    }
}
