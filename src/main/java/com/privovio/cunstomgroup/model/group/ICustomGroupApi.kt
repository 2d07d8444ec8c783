package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

/**
 * 自選股內容
 */
interface ICustomGroupApi {
    /**
     * 把Server資料寫入Cache
     */
    suspend fun fetchCustomGroupRefreshCache(groupType: CustomGroupType): Result<List<CustomGroupData>>

    /**
     * 只從Server拿資料
     */
    suspend fun fetchCustomGroupFromServer(groupType: CustomGroupType): Result<List<CustomGroupData>>

    /**
     * 新增自選股
     */
    suspend fun addCustomGroup(groupType: CustomGroupType, docName: String): Result<AddCustomGroup>

    /**
     * 刪除自選股
     */
    suspend fun deleteCustomGroup(docNo: String): Result<DeleteCustomGroup>

    /**
     * 更改自選股分組名稱
     * @param newDocName 新的自選股分組名稱
     */
    suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        data: CustomGroupData,
        newDocName: String
    ): Result<RenameCustomGroup>

    /**
     * 排序多個自選股分組
     * @param groupType 自選股類型
     * @param newDataList 新的自選股分組排序
     */
    suspend fun sortCustomGroup(
        groupType: CustomGroupType,
        newDataList: List<CustomGroupData>
    ): Result<SortCustomGroup>

    /**
     * 排序單一自選股分組內的股票
     * @param newGroupData 自選股群內的順序
     */
    suspend fun sortStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<SortStockInCustomGroup>

    /**
     * 轉移股票從某個群組到某個群組
     * @param fromGroup 舊的自選股
     * @param toGroup 新的自選股 轉移目標
     */
    suspend fun transferStockToAnotherGroup(
        groupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup>

    /**
     * 新增單一自選股分組內的股票
     * @param newGroupData 自選股群內的順序
     */
    suspend fun addStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<AddStockInCustomGroup>

    /**
     * 刪除單一自選股分組內的股票
     * @param newGroupData 自選股群內的順序
     */
    suspend fun deleteStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData
    ): Result<DeleteStockInCustomGroup>
}
