/*
 * Callback a stock list uses to reorder items or ask to confirm a deletion.
 */
package com.privovio.androidflowbii.module.customgroup

interface UpdateStockListCallBack {
    fun sortStock(fromPosition: Int, toPosition: Int)
    fun showDeleteDialog(commKey: String, commName: String)
}
