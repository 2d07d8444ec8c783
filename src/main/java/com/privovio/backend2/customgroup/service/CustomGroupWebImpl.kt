/*
 * Implements the custom-group web calls by reading the bearer access token, app id and member GUID
 * from the shared setting on every call and sending them to the service, usually with the group
 * type's name. Every network method moves to the IO context of the injected dispatcher provider
 * and wraps its work in runCatching, so an exception thrown while building the request, calling
 * the service or checking the reply comes back as a failed Result instead of propagating. Each
 * overload that takes a MemberApiParam forwards to the variant without it, and several methods are
 * aliases that delegate to one shared implementation. Most replies pass the same chain: a success
 * check, a required body, a check against the endpoint's error type, then conversion to the real
 * response.
 */
package com.privovio.backend2.customgroup.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup.service.api.addcustomgroup.NewCustomGroup
import com.privovio.backend2.customgroup.service.api.addcustomgroup.NewCustomGroupWithError
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.backend2.customgroup.service.api.deletecustomgroup.DeleteCustomGroupCompleteWithError
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder.CustomGroupWithOrderWithError
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder.SingleGroupWithOrder
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.CustomGroupWithOrderAndList
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.CustomGroupWithOrderAndListWithError
import com.privovio.backend2.customgroup.service.api.getcustomlist.CustomListWithError
import com.privovio.backend2.customgroup.service.api.searchstocks.SearchStocksRequestBody
import com.privovio.backend2.customgroup.service.api.searchstocks.SearchStocksResponseBody
import com.privovio.backend2.customgroup.service.api.updatecustomgroupname.UpdateCustomGroupNameCompleteWithError
import com.privovio.backend2.customgroup.service.api.updatecustomgrouporder.UpdateCustomGroupOrderComplete
import com.privovio.backend2.customgroup.service.api.updatecustomgrouporder.UpdateCustomGroupOrderCompleteWithError
import com.privovio.backend2.customgroup.service.api.updatecustomlist.UpdateCustomListCompleteWithError
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * A convenience class which is a implementation of [CustomGroupWeb].
 *
 * @property gson the object which used to deserialize or serialize.
 * @property setting a object that contains token data.
 * @property service used to communicate with backend2.
 * @property dispatcher use to switch thread to execute.
 */
internal class CustomGroupWebImpl(
    private val gson: Gson,
    private val service: CustomGroupService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : CustomGroupWeb {
    /**
     * Credentials are read from setting inside the target overload, so this call sends exactly
     * what the two-argument form sends.
     */
    override suspend fun addCustomGroup(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docName: String
    ): Result<NewCustomGroup> {
        //apiParam is ignore.
        return addCustomGroup(groupType, docName)
    }

    override suspend fun addCustomGroup(
        groupType: CustomGroupType,
        docName: String
    ): Result<NewCustomGroup> {
        // The dispatcher provider is a constructor parameter with a default, so a different
        // provider can be supplied. withContext resumes the caller on its own context once the
        // block returns.
        return withContext(dispatcher.io()) {
            // The return@withContext label makes the Result from runCatching the value of
            // withContext, which this method then returns.
            return@withContext runCatching {
                // The settings are read on each call rather than cached in fields, so a token
                // updated in setting is used by the next request.
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val clientId = setting.appId
                val userGuid = setting.identityToken.memberGuid
                // The type goes over the wire as groupType's name, so renaming that name changes
                // the value the service receives.
                val type = groupType.name
                val response = service.addCustomGroup(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type,
                    docName = docName
                )
                // The reply is checked in order: request success, body present, then the
                // NewCustomGroupWithError form, before toRealResponse yields the NewCustomGroup.
                // Any exception from these steps becomes a failed Result through runCatching.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<NewCustomGroupWithError>()
                    .toRealResponse()
            }
        }
    }

    override suspend fun updateCustomGroupOrder(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNoList: List<Int>
    ): Result<UpdateCustomGroupOrderComplete> {
        //apiParam is ignore.
        return updateCustomGroupOrder(groupType, docNoList)
    }

    override suspend fun updateCustomGroupOrder(
        groupType: CustomGroupType,
        docNoList: List<Int>
    ): Result<UpdateCustomGroupOrderComplete> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                // Positions are 1-based and follow list order. For example, [15, 7, 42] becomes
                // {15=1, 7=2, 42=3}. If a docNo repeats, toMap keeps the last position: [5, 9, 5]
                // gives {5=3, 9=2}. An empty list gives an empty map.
                val detailOrders = docNoList.mapIndexed { index, docNo ->
                    docNo to (index + 1)
                }.toMap()
                // Gson writes the Int map keys as JSON strings, so {15=1, 7=2} is sent as
                // {"15":1,"7":2} in the docOrderList parameter.
                val orderList = gson.toJson(detailOrders) ?: ""
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val clientId = setting.appId
                val userGuid = setting.identityToken.memberGuid
                val type = groupType.name
                val response = service.updateCustomGroupOrder(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type,
                    docOrderList = orderList
                )
                // The same success, body and error-type chain as adding a group, here resolved
                // with UpdateCustomGroupOrderCompleteWithError.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<UpdateCustomGroupOrderCompleteWithError>()
                    .toRealResponse()
            }
        }
    }

    /**
     * Fetches every group of the given type together with its order and contents in a single
     * request. getCustomGroupWithOrderAndList in both its forms ends up here.
     */
    override suspend fun getCustomGroupListIncludeOrderAndContent(groupType: CustomGroupType): Result<CustomGroupWithOrderAndList> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val userGuid = setting.identityToken.memberGuid
                val clientId = setting.appId
                val type = groupType.name
                val response = service.getCustomGroupWithOrderAndList(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type
                )
                // The whole converted CustomGroupWithOrderAndList is returned without further
                // unpacking, unlike the list getters below.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<CustomGroupWithOrderAndListWithError>()
                    .toRealResponse()
            }
        }
    }

    /**
     * Forwards to the one-argument overload, which in turn delegates to
     * getCustomGroupListIncludeOrderAndContent.
     */
    override suspend fun getCustomGroupWithOrderAndList(
        apiParam: MemberApiParam,
        groupType: CustomGroupType
    ): Result<CustomGroupWithOrderAndList> {
        //apiParam is ignore.
        return getCustomGroupWithOrderAndList(groupType)
    }

    /**
     * An alias that keeps the older name working; both names send the same request.
     */
    override suspend fun getCustomGroupWithOrderAndList(groupType: CustomGroupType): Result<CustomGroupWithOrderAndList> {
        return getCustomGroupListIncludeOrderAndContent(groupType)
    }

    /**
     * The search sends the client id, member GUID and keyword inside a SearchStocksRequestBody
     * rather than as separate arguments; only the bearer token is passed on its own.
     */
    override suspend fun searchStocks(keyword: String): Result<SearchStocksResponseBody> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val requestBody = SearchStocksRequestBody(
                    clientId = setting.appId,
                    userGuid = setting.identityToken.memberGuid,
                    searchKey = keyword
                )
                val response = service.searchStocks(
                    accessToken = accessToken,
                    searchStocksRequestBody = requestBody
                )
                // Unlike the other calls, the reply goes to checkResponseBody with gson instead of
                // the success, body and error-type chain, and its result is returned as is.
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * Returns only the group entries with their order, not their contents;
     * getCustomGroupListIncludeOrderAndContent covers both.
     */
    override suspend fun getCustomGroupListIncludeOrder(groupType: CustomGroupType): Result<List<SingleGroupWithOrder>> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val userGuid = setting.identityToken.memberGuid
                val clientId = setting.appId
                val type = groupType.name
                val response = service.getCustomGroupWithOrder(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type
                )
                val body = response
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<CustomGroupWithOrderWithError>()
                    .toRealResponse()
                // A null group field becomes an empty list, so the caller gets a successful Result
                // with no groups instead of a failure.
                body.group.orEmpty()
            }
        }
    }

    override suspend fun deleteCustomGroup(
        apiParam: MemberApiParam,
        docNo: Int
    ): Result<Boolean> {
        //apiParam is ignore.
        return deleteCustomGroup(docNo)
    }

    /**
     * The type name is not sent here; the group is identified by docNo alone.
     */
    override suspend fun deleteCustomGroup(docNo: Int): Result<Boolean> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val clientId = setting.appId
                val userGuid = setting.identityToken.memberGuid
                val response = service.deleteCustomGroup(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    docNo = docNo
                )
                // A null isSuccess maps to false. A successful Result holding false therefore
                // means the reply did not confirm the delete, while a failed Result means an
                // exception occurred.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<DeleteCustomGroupCompleteWithError>()
                    .toRealResponse()
                    .isSuccess ?: false
            }
        }
    }

    /**
     * Fetches the entries stored in one group, identified by docNo.
     */
    override suspend fun getCustomGroupContent(docNo: Int): Result<List<String>> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val userGuid = setting.identityToken.memberGuid
                val clientId = setting.appId
                val response = service.getCustomGroupContent(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    docNo = docNo
                )
                // A null stocks field becomes an empty list, so an empty group and a missing field
                // look the same to the caller.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<CustomListWithError>()
                    .toRealResponse()
                    .stocks
                    .orEmpty()
            }
        }
    }

    override suspend fun renameCustomGroup(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<Boolean> {
        //apiParam is ignore.
        return renameCustomGroup(groupType, docNo, newDocName)
    }

    /**
     * Sends the type, docNo and the new name; the group's contents are not part of this request.
     */
    override suspend fun renameCustomGroup(
        groupType: CustomGroupType,
        docNo: Int,
        newDocName: String
    ): Result<Boolean> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val clientId = setting.appId
                val userGuid = setting.identityToken.memberGuid
                val type = groupType.name
                val response = service.updateCustomGroupName(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type,
                    docNo = docNo,
                    docName = newDocName
                )
                // Reuses the shared reply chain with UpdateCustomGroupNameCompleteWithError before
                // the isSuccess flag is read.
                val body = response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<UpdateCustomGroupNameCompleteWithError>()
                    .toRealResponse()
                // As with delete, a null flag counts as false rather than as a failed Result.
                body.isSuccess ?: false
            }
        }
    }

    override suspend fun updateCustomList(
        apiParam: MemberApiParam,
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean> {
        //apiParam is ignore.
        return updateCustomList(groupType, docNo, docName, list)
    }

    /**
     * An alias for updateCustomGroupNameAndContent; both names send the same request.
     */
    override suspend fun updateCustomList(
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean> {
        return updateCustomGroupNameAndContent(groupType, docNo, docName, list)
    }

    /**
     * Writes the name and the full entry list of one group in a single request, so docName is sent
     * even when only the list changes.
     */
    override suspend fun updateCustomGroupNameAndContent(
        groupType: CustomGroupType,
        docNo: Int,
        docName: String,
        list: List<String>
    ): Result<Boolean> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val accessToken = setting.accessToken.createAuthorizationBearer()
                val clientId = setting.appId
                val userGuid = setting.identityToken.memberGuid
                val type = groupType.name
                // For example, ["2330", "2603"] becomes 2330;2603 and a single item is sent
                // unchanged. An empty list produces an empty customList value.
                val customListString = list.joinWithSemicolon()
                val response = service.updateCustomList(
                    accessToken = accessToken,
                    clientId = clientId,
                    userGuid = userGuid,
                    type = type,
                    docNo = docNo,
                    docName = docName,
                    customList = customListString
                )
                // A null isSuccess counts as false, as in delete and rename.
                response.checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<UpdateCustomListCompleteWithError>()
                    .toRealResponse()
                    .isSuccess ?: false
            }
        }
    }

    /**
     * ex: ["2330", "2603"] will convert to 2330;2603
     */
    private fun List<String>.joinWithSemicolon() = joinToString(separator = ";")
}
