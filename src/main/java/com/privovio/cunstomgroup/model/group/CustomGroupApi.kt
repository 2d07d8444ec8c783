package com.privovio.cunstomgroup.model.group

import androidx.annotation.StringRes

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Holds no mutable state. Its only fields are the web client and the dispatcher provider, which
 * defaults to DefaultDispatcherProvider when the caller passes none.
 */
class CustomGroupApi(
    private val web: CustomGroup2Web,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : ICustomGroupApi {

    /**
     * This is a when expression with no else branch, so a new CustomGroupType constant will not
     * compile until it is mapped here. Each case maps to the DocMarketType of the same name,
     * except UsStock, which becomes UsaStock.
     */
    private fun CustomGroupType.toDocMarketType(): DocMarketType {
        return when (this) {
            CustomGroupType.All -> DocMarketType.All
            CustomGroupType.Stock -> DocMarketType.Stock
            CustomGroupType.Broker -> DocMarketType.Broker
            CustomGroupType.Warrant -> DocMarketType.Warrant
            CustomGroupType.UsStock -> DocMarketType.UsaStock
            CustomGroupType.Bond -> DocMarketType.Bond
        }
    }

    /**
     * @param [oldGroupData] 轉移後，原本分類 - oldGroup
     * @param [newGroupData] 轉移後，新分類
     */
    private suspend fun dealTransferAddSuccess(
        docMarketType: DocMarketType,
        isTaskSuccess: Boolean,
        oldGroupData: CustomGroupData,
        newGroupData: CustomGroupData,
    ): Result<TransferStockToAnotherCustomGroup> {
        // Second step of transferStockToAnotherGroup, called there only after the destination
        // update has succeeded. It re-enters the compute dispatcher that the caller is already
        // running on.
        return withContext(dispatcher.compute()) {
            // With isTaskSuccess false, no request is sent and the result is still Result.success,
            // carrying the flag as false. A caller has to read the flag, not only whether the
            // Result succeeded.
            if (!isTaskSuccess) {
                Result.success(
                    TransferStockToAnotherCustomGroup(
                        isTaskSuccess = isTaskSuccess,
                        fromGroup = oldGroupData,
                        toGroup = newGroupData
                    )
                )
            } else {
                // Per the parameter doc, oldGroupData is the source group as it should be after
                // the transfer. Its full stockList is sent, with the type the caller computed once
                // for both requests.
                val old = CustomGroup(
                    id = oldGroupData.docNo,
                    name = oldGroupData.docName,
                    type = docMarketType,
                    docList = oldGroupData.stockList,
                )
                // On success, both groups are returned exactly as they were passed in. The failure
                // branch reuses dealTransferError, so it gets the same error tag as a failure of
                // the first request.
                web.updateCustomGroup(
                    customGroup = old
                ).fold(
                    onSuccess = {
                        Result.success(
                            TransferStockToAnotherCustomGroup(
                                isTaskSuccess = true,
                                fromGroup = oldGroupData,
                                toGroup = newGroupData
                            )
                        )
                    },
                    onFailure = { e ->
                        dealTransferError(e)
                    }
                )
            }
        }
    }

    /**
     * Generic in T, so the failure fits whatever Result type the caller returns. The error is
     * always tagged API.TransferStockToAnotherGroup, so the tag does not tell whether the
     * destination request or the source request failed.
     */
    private fun <T> dealTransferError(e: Throwable): Result<T> {
        // Retrofit's HttpException, raised for a non-2xx HTTP response, maps to NETWORK, and any
        // other throwable maps to SERVER. In both cases the original throwable is kept as the
        // cause.
        val error = if (e is HttpException) {
            CustomGroupApiErrorException(
                api = API.TransferStockToAnotherGroup,
                code = CustomGroupProvider.ErrorCode.NETWORK,
                cause = e
            )
        } else {
            CustomGroupApiErrorException(
                api = API.TransferStockToAnotherGroup,
                code = CustomGroupProvider.ErrorCode.SERVER,
                cause = e
            )
        }
        return Result.failure(error)
    }

    override suspend fun addCustomGroup(
        groupType: CustomGroupType,
        groupName: String,
    ): Result<AddCustomGroup> {
        // Creates the group with only a name and a market type; no stock list is sent. The
        // returned docNo is the id from the server's response, and groupName is the name that was
        // sent, not one read back from the server.
        return withContext(dispatcher.compute()) {
            web.createCustomGroup(
                groupName = groupName,
                docMarketType = groupType.toDocMarketType()
            ).fold(
                onSuccess = {
                    Result.success(
                        AddCustomGroup(
                            docNo = it.id,
                            groupName = groupName
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        // The error mapping here, and in every public method below, follows the
                        // same rule as dealTransferError: HttpException gives NETWORK and anything
                        // else gives SERVER, each tagged with that method's own API constant.
                        CustomGroupApiErrorException(
                            api = API.AddCustomGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.AddCustomGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                }
            )
        }
    }

    override suspend fun addStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData,
    ): Result<AddStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            // The request carries the full stockList of newGroupData rather than the added stock
            // alone, so newGroupData must already contain the addition. For example, adding C to a
            // group holding [A, B] means passing the stockList [A, B, C].
            val group = CustomGroup(
                id = newGroupData.docNo,
                name = newGroupData.docName,
                type = groupType.toDocMarketType(),
                docList = newGroupData.stockList,
            )
            // On success, the returned value echoes newGroupData unchanged; nothing from the
            // server response is read.
            web.updateCustomGroup(
                customGroup = group
            ).fold(
                onSuccess = {
                    Result.success(
                        AddStockInCustomGroup(
                            isTaskSuccess = true,
                            customGroupData = newGroupData,
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.AddStockInGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.AddStockInGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                },
            )
        }
    }

    override suspend fun deleteCustomGroup(
        docNo: String,
    ): Result<DeleteCustomGroup> {
        return withContext(dispatcher.compute()) {
            // Deletes by id only, so no group type is needed. The returned DeleteCustomGroup
            // echoes the docNo that was passed in.
            web.deleteCustomGroup(
                deleteGroupId = docNo
            ).fold(
                onSuccess = {
                    Result.success(
                        DeleteCustomGroup(
                            isTaskSuccess = true,
                            docNo = docNo
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.DeleteCustomGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.DeleteCustomGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                },
            )
        }
    }

    override suspend fun deleteStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData,
    ): Result<DeleteStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            // Same request shape as addStockInGroup: newGroupData must already lack the removed
            // stocks. For example, deleting B from [A, B, C] means passing [A, C], and an empty
            // stockList sends a group with no stocks.
            val group = CustomGroup(
                id = newGroupData.docNo,
                name = newGroupData.docName,
                type = groupType.toDocMarketType(),
                docList = newGroupData.stockList,
            )
            web.updateCustomGroup(
                customGroup = group
            ).fold(
                onSuccess = {
                    Result.success(
                        DeleteStockInCustomGroup(
                            isTaskSuccess = true,
                            customGroupData = newGroupData,
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.DeleteStockInGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.DeleteStockInGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                },
            )
        }
    }

    override suspend fun fetchCustomGroupFromServer(
        groupType: CustomGroupType,
    ): Result<List<CustomGroupData>> {
        return withContext(dispatcher.compute()) {
            // Each raw server group goes through CustomGroupData.migrate, and mapNotNull drops any
            // entry for which migrate returns null. The returned list can therefore be shorter
            // than the server's, and an empty server list yields an empty success.
            web.getCustomGroup(
                docMarketType = groupType.toDocMarketType()
            ).fold(
                onSuccess = { list ->
                    val result = list.mapNotNull {
                        CustomGroupData.migrate(raw = it)
                    }
                    Result.success(result)
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.FetchCustomGroupFromServer,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.FetchCustomGroupFromServer,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                }
            )
        }
    }

    override suspend fun fetchCustomGroupRefreshCache(
        groupType: CustomGroupType,
    ): Result<List<CustomGroupData>> {
        return withContext(dispatcher.compute()) {
            // Makes the same getCustomGroup request and runs the same migration as
            // fetchCustomGroupFromServer. The only difference is that failures are tagged
            // API.FetchCustomGroupRefreshCache, which picks a different action string.
            web.getCustomGroup(
                docMarketType = groupType.toDocMarketType(),
            ).fold(
                onSuccess = { list ->
                    val result = list.mapNotNull {
                        CustomGroupData.migrate(raw = it)
                    }
                    Result.success(result)
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.FetchCustomGroupRefreshCache,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.FetchCustomGroupRefreshCache,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                },
            )
        }
    }

    override suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        data: CustomGroupData,
        newDocName: String,
    ): Result<RenameCustomGroup> {
        return withContext(dispatcher.compute()) {
            // A rename is an updateCustomGroup call with newDocName in place of data.docName, and
            // the existing stockList is sent again unchanged. data itself is not modified; the
            // success value carries docNo and newName for the caller to apply.
            web.updateCustomGroup(
                customGroup = CustomGroup(
                    id = data.docNo,
                    name = newDocName,
                    type = groupType.toDocMarketType(),
                    docList = data.stockList,
                )
            ).fold(
                onSuccess = {
                    Result.success(
                        RenameCustomGroup(
                            isTaskSuccess = true,
                            docNo = data.docNo,
                            newName = newDocName
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.RenameCustomGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.RenameCustomGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                }
            )
        }
    }

    override suspend fun sortCustomGroup(
        groupType: CustomGroupType,
        list: List<CustomGroupData>,
    ): Result<SortCustomGroup> {
        return withContext(dispatcher.compute()) {
            val docMarketType = groupType.toDocMarketType()
            // Builds one CustomGroup per entry, keeping the order of list and giving every entry
            // the same type, so the configuration is sent in exactly the order the caller
            // supplied.
            val groups = list.map {
                CustomGroup(
                    id = it.docNo,
                    name = it.docName,
                    type = docMarketType,
                    docList = it.stockList,
                )
            }
            // A single updateConfiguration call carries every group at once, instead of one update
            // per group. On success, docNos lists the ids in the same order: groups with docNo 3,
            // 1, 2 give docNos [3, 1, 2]. An empty list sends an empty configuration and returns
            // an empty docNos.
            web.updateConfiguration(customGroup = groups).fold(
                onSuccess = {
                    val successResult = groups.map {
                        it.id
                    }
                    Result.success(
                        SortCustomGroup(
                            isTaskSuccess = true,
                            docNos = successResult
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.SortCustomGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.SortCustomGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                }
            )
        }
    }

    override suspend fun sortStockInGroup(
        groupType: CustomGroupType,
        newGroupData: CustomGroupData,
    ): Result<SortStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            // The new stock order is carried by the order of newGroupData.stockList. As with add
            // and delete, the full list is sent, and the success value echoes newGroupData.
            val group = CustomGroup(
                id = newGroupData.docNo,
                name = newGroupData.docName,
                type = groupType.toDocMarketType(),
                docList = newGroupData.stockList,
            )
            web.updateCustomGroup(
                customGroup = group
            ).fold(
                onSuccess = {
                    Result.success(
                        SortStockInCustomGroup(
                            isTaskSuccess = true,
                            customGroupData = newGroupData,
                        )
                    )
                },
                onFailure = { e ->
                    val error = if (e is HttpException) {
                        CustomGroupApiErrorException(
                            api = API.SortStockInGroup,
                            code = CustomGroupProvider.ErrorCode.NETWORK,
                            cause = e
                        )
                    } else {
                        CustomGroupApiErrorException(
                            api = API.SortStockInGroup,
                            code = CustomGroupProvider.ErrorCode.SERVER,
                            cause = e
                        )
                    }
                    Result.failure(error)
                },
            )
        }
    }

    override suspend fun transferStockToAnotherGroup(
        groupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData,
    ): Result<TransferStockToAnotherCustomGroup> {
        return withContext(dispatcher.compute()) {
            val docMarketType = groupType.toDocMarketType()
            // The first request sends the destination group with its full stockList, which must
            // already include the moved stocks. For example, moving A from a source [A, B] to a
            // destination [C] means passing fromGroup with [B] and toGroup with [C, A]. This
            // request sends [C, A], and the later one sends [B].
            val group = CustomGroup(
                id = toGroup.docNo,
                name = toGroup.docName,
                type = docMarketType,
                docList = toGroup.stockList,
            )
            // fold is inline, so return@withContext in onFailure leaves the whole block with the
            // transfer error, and the source update is never sent. The empty onSuccess lets
            // execution fall through to the second step.
            web.updateCustomGroup(
                customGroup = group
            ).fold(
                onSuccess = {

                },
                onFailure = { e ->
                    return@withContext dealTransferError(e)
                }
            )
            // The source group's update decides the overall result. If it fails, the caller
            // receives a failure while the destination group has already been changed by the first
            // request; nothing here reverts that change.
            return@withContext dealTransferAddSuccess(
                docMarketType = docMarketType,
                isTaskSuccess = true,
                oldGroupData = fromGroup,
                newGroupData = toGroup
            )
        }
    }

    interface IGetAction {
        @StringRes
        fun getActionName(): Int
    }

    /**
     * Server API 列表
     */
    enum class API : IGetAction {
        /**
         * 更新自選股清單
         */
        FetchCustomGroupRefreshCache {
            // Each constant overrides this with its own string resource. The two fetch constants
            // differ from each other only here and in which method uses them.
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_fetch_custom_group_from_cache
            }
        },

        /**
         * 更新自選股清單
         */
        FetchCustomGroupFromServer {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_fetch_custom_group_from_server
            }
        },

        /**
         * 新增自選股清單
         */
        AddCustomGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_add_group
            }
        },

        /**
         * 刪除自選股清單
         */
        DeleteCustomGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_delete_group
            }
        },

        /**
         * 排序自選股清單
         */
        SortCustomGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_sort_group
            }
        },

        /**
         * 修改自選股清單名稱
         */
        RenameCustomGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_change_group_name
            }
        },

        /**
         * Tags failures of addStockInGroup.
         */
        AddStockInGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_add_stock
            }
        },

        /**
         * Tags failures of deleteStockInGroup.
         */
        DeleteStockInGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_delete_stock
            }
        },

        /**
         * Tags failures of sortStockInGroup.
         */
        SortStockInGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_sort_stock
            }
        },

        /**
         * Tags failures of either request in a transfer, always through dealTransferError.
         */
        TransferStockToAnotherGroup {
            override fun getActionName(): Int {
                return R.string.custom_group_kit_error_transfer_stock
            }
        },
    }
}
