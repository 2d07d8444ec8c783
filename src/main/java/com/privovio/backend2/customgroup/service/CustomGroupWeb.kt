package com.privovio.backend2.customgroup.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.customgroup.service.api.addcustomgroup.NewCustomGroup
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder.SingleGroupWithOrder
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.CustomGroupWithOrderAndList
import com.privovio.backend2.customgroup.service.api.searchstocks.SearchStocksResponseBody
import com.privovio.backend2.customgroup.service.api.updatecustomgrouporder.UpdateCustomGroupOrderComplete

/**
 * 自選股群組 (第一版)；每個呼叫都回傳 Result
 */
interface CustomGroupWeb {
    /**
     * 新增群組
     */
    suspend fun addCustomGroup(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docName: String
    ): Result<NewCustomGroup>

    /**
     * 新增群組
     */
    suspend fun addCustomGroup(groupType: CustomGroupType, docName: String): Result<NewCustomGroup>

    /**
     * 更新群組順序
     */
    suspend fun updateCustomGroupOrder(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNoList: List<Int>
    ): Result<UpdateCustomGroupOrderComplete>

    /**
     * 更新群組順序，docNoList 的順序即顯示順序
     */
    suspend fun updateCustomGroupOrder(
        groupType: CustomGroupType,
        docNoList: List<Int>
    ): Result<UpdateCustomGroupOrderComplete>

    /**
     * 取得群組、順序與內容
     */
    suspend fun getCustomGroupListIncludeOrderAndContent(groupType: CustomGroupType): Result<CustomGroupWithOrderAndList>

    /**
     * 取得群組、順序與內容
     */
    suspend fun getCustomGroupWithOrderAndList(
        apiParam: MemberApiParam,
        groupType: CustomGroupType
    ): Result<CustomGroupWithOrderAndList>

    /**
     * 取得群組、順序與內容
     */
    suspend fun getCustomGroupWithOrderAndList(groupType: CustomGroupType): Result<CustomGroupWithOrderAndList>

    /**
     * 搜尋股票
     */
    suspend fun searchStocks(keyword: String): Result<SearchStocksResponseBody>

    /**
     * 取得群組與順序
     */
    suspend fun getCustomGroupListIncludeOrder(groupType: CustomGroupType): Result<List<SingleGroupWithOrder>>

    /**
     * 刪除群組
     */
    suspend fun deleteCustomGroup(apiParam: MemberApiParam, docNo: Int): Result<Boolean>

    /**
     * 刪除群組
     */
    suspend fun deleteCustomGroup(docNo: Int): Result<Boolean>

    /**
     * 取得群組內的股票
     */
    suspend fun getCustomGroupContent(docNo: Int): Result<List<String>>

    /**
     * 群組改名
     */
    suspend fun renameCustomGroup(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<Boolean>

    /**
     * 群組改名
     */
    suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<Boolean>

    /**
     * 更新群組名稱與內容
     */
    suspend fun updateCustomList(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean>

    /**
     * 更新群組名稱與內容
     */
    suspend fun updateCustomList(
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean>

    /**
     * 更新群組名稱與內容
     */
    suspend fun updateCustomGroupNameAndContent(
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean>
}
