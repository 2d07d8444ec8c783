package com.privovio.cunstomgroup.page.transterdialog

import com.privovio.cunstomgroup.model.group.CustomGroupData

// 要實做interface
interface ITransferEntry {

    /**
     * 轉移
     *
     * @param commKey 欲分組股票代號
     * @param targetDocNo 轉移的群組docNo
     * @param fromDocNo 轉移從群組的DocNo
     */
    fun transferEntryToAnotherGroup(commKey: String, targetDocNo: String, fromDocNo: String)

    /**
     * 所有類群組資訊
     */
    fun getCustomGroupData(): List<CustomGroupData>
}
