package com.privovio.cunstomgroup.page.edit

import androidx.recyclerview.widget.RecyclerView

/**
 * 自訂分組股票清單編輯功能
 */
interface IUpdateStockList {

    /**
     * 排序
     *
     * @param docNo 自訂分組代碼
     * @param stockList 自訂分組股票清單
     */
    fun sortStockInGroup(docNo: String, stockList: List<String>)

    /**
     * 刪除自訂分組中股票
     *
     * @param docNo 自訂分組代碼
     * @param commKey 刪除股票代碼
     * @param commName 刪除股票名稱
     */
    fun showDeleteDialog(docNo: String, commKey: String, commName: String)

    /**
     * 轉移分組中股票到另一個分組
     *
     * @param commKey 轉移股票代碼
     * @param commName 轉移股票名稱
     */
    fun showTransferDialog(commKey: String, commName: String)

    /**
     * 自訂分組拖拉移動
     *
     * @param viewHolder [RecyclerView.ViewHolder]
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
