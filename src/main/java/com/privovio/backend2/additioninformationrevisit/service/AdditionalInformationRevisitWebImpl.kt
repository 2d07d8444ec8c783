/*
 * Runs the revisit queries on top of AdditionalInformationRevisitService. The four table queries
 * differ only in the method name and the query map. All of them go through request, which
 * serialises the map with Gson into the json field of the body. getSignal calls its own endpoint
 * directly. Every call switches to the io dispatcher and reads the token and member guid from
 * setting at that moment. runCatching turns anything thrown into a failed Result.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.ProcessStep
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Every query posts a [GetRequestParam] whose Json carries the query itself, to
 * domain + service path + method name. Token, app id and member guid are read from setting on
 * each call; every failure comes back as a failed Result.
 */
class AdditionalInformationRevisitWebImpl(
    override val setting: Setting,
    private val gson: Gson,
    private val service: AdditionalInformationRevisitService,
    override val servicePath: ServicePath = ServicePath(),
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : AdditionalInformationRevisitWeb {

    /**
     * The map keys are the field names the server reads. ColumnNames carries the filter, whose
     * order is the column order of every returned row.
     */
    override suspend fun getAll(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>> = request(
        url = createUrl(domain, servicePath, "GetAll"),
        query = mapOf("DataType" to type, "ColumnNames" to filter),
        processingSteps = processingSteps
    )

    override suspend fun getMultiple(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        path: List<String>,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>> = request(
        url = createUrl(domain, servicePath, "GetMultiple"),
        query = mapOf(
            "DataType" to type,
            "ColumnNames" to filter,
            "KeyNamePath" to path,
            "Value" to targetId
        ),
        processingSteps = processingSteps
    )

    /**
     * Uses RequestType and ResponseType in place of DataType and sends no KeyNamePath.
     */
    override suspend fun getOtherQuery(
        domain: String,
        servicePath: String,
        filter: List<String>,
        requestType: String,
        responseType: String,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>> = request(
        url = createUrl(domain, servicePath, "GetOtherQuery"),
        query = mapOf(
            "RequestType" to requestType,
            "ResponseType" to responseType,
            "ColumnNames" to filter,
            "Value" to targetId
        ),
        processingSteps = processingSteps
    )

    /**
     * Sends exactly the same query keys as getMultiple; only the method name in the url differs.
     */
    override suspend fun getTarget(
        domain: String,
        servicePath: String,
        filter: List<String>,
        type: String,
        path: List<String>,
        targetId: String,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>> = request(
        url = createUrl(domain, servicePath, "GetTarget"),
        query = mapOf(
            "DataType" to type,
            "ColumnNames" to filter,
            "KeyNamePath" to path,
            "Value" to targetId
        ),
        processingSteps = processingSteps
    )

    /**
     * The channels go out comma-joined in the query; the body only names the member.
     */
    override suspend fun getSignal(
        domain: String,
        servicePath: String,
        channel: List<String>
    ): Result<List<List<String>>> = withContext(dispatcher.io()) {
        // Anything thrown by the call or by checkResponseBody is returned as a failed Result.
        runCatching {
            service.getSignal(
                url = createUrl(domain, servicePath, "GetSignal"),
                authorization = setting.accessToken.createAuthorizationBearer(),
                channels = channel.joinToString(","),
                body = RequestIds(
                    appId = setting.appId,
                    guid = setting.identityToken.memberGuid
                )
            ).checkResponseBody(gson)
        }
    }

    /**
     * query is typed Map<String, Any> so that strings and lists can be mixed. For example,
     * mapOf("DataType" to "A", "ColumnNames" to listOf("x", "y")) becomes
     * {"DataType":"A","ColumnNames":["x","y"]}.
     */
    private suspend fun request(
        url: String,
        query: Map<String, Any>,
        processingSteps: List<ProcessStep>
    ): Result<List<List<String>>> = withContext(dispatcher.io()) {
        // The token and ids are read inside the coroutine on every call, so a token updated in
        // setting is used by the next request without rebuilding this class.
        runCatching {
            service.get(
                url = url,
                authorization = setting.accessToken.createAuthorizationBearer(),
                body = GetRequestParam(
                    appId = setting.appId,
                    guid = setting.identityToken.memberGuid,
                    json = gson.toJson(query),
                    processing = processingSteps
                )
            ).checkResponseBody(gson)
        }
    }

    /**
     * Joins the pieces with exactly one slash between them, e.g. "https://a/" + "b/" + "GetAll"
     * gives "https://a/b/GetAll".
     */
    private fun createUrl(domain: String, servicePath: String, method: String): String {
        return domain.trimEnd('/') + "/" + servicePath.trim('/') + "/" + method
    }
}
