/*
 * Wraps the REST calls for custom stock groups, the user's group ordering and stock search,
 * turning each response into domain objects wrapped in a Result. Every public method follows the
 * same path: switch to the dispatcher returned by io(), build a request body or filter, call the
 * service with a bearer header made from the current access token, then parse the response or
 * check for an empty one with gson. Any exception thrown along the way, including the explicit one
 * for a missing id, becomes a failed Result through runCatching rather than reaching the caller.
 * The access token is read from setting on every call.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.extension.asRequestHeader
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup2.service.api.createcustomgroup.CreateCustomGroupResponseBody
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.Document
import com.privovio.backend2.customgroup2.service.api.data.MarketType
import com.privovio.backend2.customgroup2.service.api.data.RawStock
import com.privovio.backend2.customgroup2.service.api.data.RequestMarketType
import com.privovio.backend2.customgroup2.service.api.data.Stock
import com.privovio.backend2.customgroup2.service.api.data.UserConfiguration
import com.privovio.backend2.customgroup2.service.api.data.UserConfigurationDocument
import com.privovio.backend2.customgroup2.service.api.getcustomgroup.Documents
import com.privovio.backend2.customgroup2.service.api.searchstocks.SearchStocksRequestBody
import com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype.SearchStocksByMarketTypeRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Implementation of custom group web.
 *
 * @property setting provides the access token.
 * @property gson used to parse response and error bodies.
 * @property service define all available RestAPI.
 * @property dispatcher coroutine dispatcher provider.
 */
class CustomGroup2WebImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val service: CustomGroup2Service,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : CustomGroup2Web {
    override suspend fun createCustomGroup(
        displayName: String,
        marketType: DocMarketType
    ): Result<CustomGroup> = withContext(dispatcher.io()) {
        // The new group starts with an empty stock list, so stocks must be added later through
        // updateCustomGroup.
        kotlin.runCatching {
            Document(
                displayName = displayName,
                marketType = marketType.value,
                stocks = emptyList()
            ).run {
                // The returned CustomGroup is built from the caller's arguments; only the id comes
                // from the server response.
                service.createCustomGroup(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    body = this
                )
            }.checkResponseBody<CreateCustomGroupResponseBody>(gson)
                .id
                ?.let {
                    // A response without an id throws here, and runCatching turns that into a
                    // failed Result instead of a group with no id.
                    CustomGroup(
                        id = it,
                        name = displayName,
                        type = marketType,
                        docList = emptyList()
                    )
                }
                ?: throw IllegalStateException("id return is null")
        }
    }

    override suspend fun deleteCustomGroup(id: String): Result<Unit> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The call returns Unit on success, so the caller only learns whether the delete
            // worked.
            service.deleteCustomGroup(
                authorization = setting.accessToken.createAuthorizationBearer(),
                documentId = id
            ).handleNoContent(gson)
        }
    }

    override suspend fun getCustomGroup(marketType: DocMarketType): Result<List<CustomGroup>> = withContext(dispatcher.io()) {
        runCatching {
            // Builds a comma-separated filter string; for a market type whose value is X the
            // filter is "type:StockGroup,marketType:X".
            listOf(
                "type:StockGroup",
                "marketType:${marketType.value}"
            ).joinToString(
                separator = ","
            ).run {
                // The filter string is passed as the receiver of run, which is why it appears as
                // this.
                service.getCustomGroup(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    filter = this
                )
            }.checkResponseBody<Documents>(gson)
                .documents
                ?.mapNotNull { document ->
                    CustomGroup(
                        id = document.id ?: return@mapNotNull null,
                        name = document.displayName,
                        type = document.marketType?.run { DocMarketType.fromValue(this) },
                        docList = document.stocks
                    )
                } ?: emptyList()
        }
    }

    /**
     * Fetches one group by its document name, which is the group id given by the caller.
     */
    override suspend fun getCustomGroup(id: String): Result<CustomGroup> = withContext(dispatcher.io()) {
        runCatching {
            service
                .getCustomGroupBy(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    documentName = id
                )
                .run {
                    checkResponseBody<Document>(gson)
                }.let {
                    // The id comes from the argument, not from the parsed document.
                    CustomGroup(
                        id = id,
                        name = it.displayName,
                        type = it.marketType?.run { DocMarketType.fromValue(this) },
                        docList = it.stocks
                    )
                }
        }
    }

    override suspend fun getUserConfiguration(): Result<UserConfiguration> = withContext(dispatcher.io()) {
        runCatching {
            // Reads the stored group order, a map from group id to position, as saved by
            // updateConfiguration.
            service.getUserConfiguration(authorization = setting.accessToken.createAuthorizationBearer())
                .run {
                    checkResponseBody<UserConfigurationDocument>(gson)
                }.run {
                    UserConfiguration(documentOrders = this.documentOrders)
                }
        }
    }

    /**
     * Sends the full ordering in one request, so groups left out of the list are not given a
     * position in it.
     */
    override suspend fun updateConfiguration(customGroups: List<CustomGroup>): Result<Unit> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // Positions are 1-based in list order: groups [a, b, c] become {a=1, b=2, c=3}.
            customGroups.mapIndexed { index, customGroup ->
                customGroup.id to index + 1
            }.toMap()
                .run {
                    UserConfigurationDocument(documentOrders = this)
                }
                .run {
                    service.updateUserConfiguration(
                        authorization = setting.accessToken.createAuthorizationBearer(),
                        body = this
                    )
                }.handleNoContent(gson)
        }
    }

    /**
     * Replaces the stored document with the given group's name, market type and stocks, addressed
     * by its id.
     */
    override suspend fun updateCustomGroup(newGroup: CustomGroup): Result<Unit> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // A group whose market type is null sends a null marketType in the document.
            Document(
                id = newGroup.id,
                displayName = newGroup.name,
                marketType = newGroup.marketType?.value,
                stocks = newGroup.stocks
            ).run {
                // The same id is sent both as the path document id and inside the body.
                service
                    .updateCustomGroup(
                        authorization = setting.accessToken.createAuthorizationBearer(),
                        documentId = newGroup.id,
                        body = this
                    )
            }.handleNoContent(
                gson = gson
            )
        }
    }

    override suspend fun searchStocks(
        keyword: String,
        languages: List<Language>
    ): Result<List<Stock>> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The search returns stocks in any market; searchStocksByMarketTypes narrows the
            // search.
            SearchStocksRequestBody(keyword = keyword).run {
                // The languages list is converted by asRequestHeader and sent with the request.
                service.searchStocks(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    languages = languages.asRequestHeader(),
                    body = this
                )
            }.checkResponseBody<List<RawStock?>>(gson)
                .filterNotNull()
                .map {
                    // Null entries in the response list are dropped before mapping, and a null
                    // integer market type stays null instead of going through MarketType.fromInt.
                    Stock(
                        id = it.id,
                        name = it.name,
                        marketType = it.marketType?.run { MarketType.fromInt(this) }
                    )
                }
        }
    }

    override suspend fun searchStocksByMarketTypes(
        keyword: String,
        languages: List<Language>,
        marketTypes: List<MarketType>
    ): Result<List<Stock>> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // Each MarketType becomes one request entry holding its own value together with the
            // values of its types list.
            val requestMarketTypes = marketTypes.map {
                RequestMarketType(
                    type = it.value,
                    value = it.types.map { marketType -> marketType.value }
                )
            }
            // The keyword and market type entries travel together in one body, so one request
            // covers every selected market type.
            SearchStocksByMarketTypeRequestBody(
                keyword = keyword,
                marketTypes = requestMarketTypes
            ).run {
                service.searchStocksByMarketType(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    languages = languages.asRequestHeader(),
                    body = this
                )
            }.checkResponseBody<List<RawStock?>>(gson)
                .filterNotNull()
                .map {
                    // The mapping matches searchStocks, so both searches give the caller Stock
                    // objects of the same form.
                    Stock(
                        id = it.id,
                        name = it.name,
                        marketType = it.marketType?.run { MarketType.fromInt(this) }
                    )
                }
        }
    }
}
