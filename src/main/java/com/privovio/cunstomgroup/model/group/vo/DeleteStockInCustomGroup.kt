package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 刪除 某支股票
 */
data class DeleteStockInCustomGroup(
    /**
     * 是否任務成功
     */
    val isTaskSuccess : Boolean,
    /**
     * 刪除哪個以group
     */
    val customGroupData: CustomGroupData
)
