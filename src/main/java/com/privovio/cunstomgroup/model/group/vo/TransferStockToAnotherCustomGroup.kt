package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 將商品移動至別的group
 */
data class TransferStockToAnotherCustomGroup(
    val isTaskSuccess: Boolean,
    /**
     * 來源自選股
     */
    val fromGroup: CustomGroupData,
    /**
     * 目標自選股
     */
    val toGroup: CustomGroupData
)
