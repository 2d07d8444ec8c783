package com.privovio.cunstomgroup.page.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 群組編輯功能
 */
interface IUpdateGroup {

    /**
     * 自訂分組排序
     *
     * @param docNoList 自訂分組排序後清單
     */
    fun sortGroup(docNoList: List<String>)

    /**
     * 自訂分組刪除
     *
     * @param docNo 自訂分組代碼
     * @param docName 自訂分組名稱
     */
    fun deleteGroup(docNo: String, docName: String)

    /**
     * 開始編輯分組名稱
     *
     * @param editText 編輯名稱輸入框
     */
    fun startEdit(editText: View)

    /**
     * 結束編輯分組名稱
     */
    fun endEdit()

    /**
     * 編輯群組名稱
     *
     * @param docNo 自訂分組代碼
     * @param newName 自訂分組新名稱
     */
    fun renameGroup(docNo: String, newName: String)

    /**
     * 新增自訂分組
     *
     * @param docName 自訂分組名稱
     */
    fun addGroup(docName: String)

    /**
     * 自訂分組拖拉移動
     *
     * @param viewHolder [RecyclerView.ViewHolder]
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
