/*
 * Defines the analytics event for the custom group edit page. Every instance reports the page name
 * "EditCustomGroupPage" and carries one action string. The companion object's factory methods pick
 * that action, and each call creates a new event. toString turns the stored parameters into one
 * readable line.
 */
package com.privovio.cunstomgroup.logevent.edit

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 編輯自選股
 *
 * @param action 事件行為
 */
open class EditCustomGroup(action: String) : UserEvent() {
    override val name: String
        get() = "EditCustomGroupPage"

    init {
        // Runs during construction, so the action is stored under the "action" key before any
        // caller receives the instance.
        setParameters("action" to action)
    }

    override fun toString(): String {
        // Each parameter is appended as "key: value", back to back. The block's last expression,
        // not the builder, is what gets returned, with the builder's text interpolated through
        // $this. javaClass gives the runtime class, so an instance of a subclass of this open
        // class reports the subclass name.
        return with(StringBuilder()) {
            getParameters().forEach { parameter ->
                this.append("${parameter.key}: ${parameter.value}")
            }
            "${this@EditCustomGroup.javaClass.name} 事件: $name 參數: $this"
        }
    }

    companion object {
        /**
         * 開啟頁面
         */
        fun pageIn() = EditCustomGroup("page_in")

        /**
         * 編輯名稱按鈕
         */
        fun clickEditGroup() = EditCustomGroup("click_edit_group")

        /**
         * 添加群組按鈕
         */
        fun clickAddGroup() = EditCustomGroup("click_add_group")

        /**
         * 編輯股票按鈕
         */
        fun clickEditStockList() = EditCustomGroup("click_edit_stock")

        /**
         * 添加股票按鈕
         */
        fun clickAddStock() = EditCustomGroup("click_add_stock")

        /**
         * 移動股票按鈕
         */

        fun clickMoveStock() = EditCustomGroup("click_move_stock")

        /**
         * 移動股票成功
         */
        fun moveStockSuccess() =
            EditCustomGroup("move_stock_success")

        /**
         * 刪除股票成功
         */
        fun deleteStockSuccess() =
            EditCustomGroup("delete_stock_success")

        /**
         * 刪除群組成功
         */
        fun deleteGroupSuccess() =
            EditCustomGroup("delete_group_success")

        /**
         * 更換群組名稱成功
         */
        fun renameGroupSuccess() =
            EditCustomGroup("rename_group_success")

        /**
         * 增加群組成功
         */
        fun addGroupSuccess() =
            EditCustomGroup("add_group_success")

        /**
         * 排序群組成功
         */
        fun sortGroupSuccess() =
            EditCustomGroup("sort_group_success")

        /**
         * 排序股票成功
         */
        fun sortStockSuccess() =
            EditCustomGroup("sort_stock_success")
    }
}
