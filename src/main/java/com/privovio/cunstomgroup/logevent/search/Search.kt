/*
 * Builds analytics events for the stock search page. Every instance reports the page name
 * "SearchStockPage" and stores one action string, chosen through the companion object's factory
 * methods.
 */
package com.privovio.cunstomgroup.logevent.search

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 搜尋頁
 *
 * @param action 事件行為
 */
class Search(action: String) : UserEvent() {
    override val name: String
        get() = "SearchStockPage"

    init {
        setParameters("action" to action)
    }

    override fun toString(): String {
        // Pairs are appended as "key: value" with nothing between them; the returned value is the
        // interpolated string built from the builder's text.
        return with(StringBuilder()) {
            getParameters().forEach { parameter ->
                this.append("${parameter.key}: ${parameter.value}")
            }
            "${this@Search::class.java.name} 事件: $name 參數: $this"
        }
    }

    /**
     * Separate factories record where a stock was added from (search results or history), and
     * clicks are kept apart from confirmed successes. An action value need not match its method
     * name; clickClearHistory sends "click_trash_can".
     */
    companion object {
        /** 開啟 選取搜尋股票頁 */
        fun pageIn() = Search("page_in")

        /** 於搜尋完成新增股票成功 */
        fun addStockSuccessFromSearch() =
            Search("add_stock_success_from_search")

        /** 於歷史搜尋紀錄新增股票成功 */
        fun addStockSuccessFromHistory() =
            Search("add_stock_success_from_history")

        /** 於搜尋股票點擊新增股票 */
        fun clickAddStockFromSearch() =
            Search("click_add_stock_from_search")

        /** 於歷史搜尋紀錄點擊新增股票 */
        fun clickAddStockFromHistory() =
            Search("click_add_stock_from_history")

        /** 搜尋股票 */
        fun clickSearchStock() =
            Search("click_search_stock")

        /** 點選歷史搜尋 */
        fun clickHistoryStock() =
            Search("click_history_stock")

        /** 點選歷史搜尋清空 */
        fun clickClearHistory() =
            Search("click_trash_can")

        /** 點選熱門搜尋 */
        fun clickPopularStock() =
            Search("click_popular_stock")
    }
}
