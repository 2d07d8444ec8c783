/*
 * Builds one foreign exchange ticks request from a list of key and code pairs and returns the
 * result wrapped in a Result. Both request values are joined from the same list in the same order,
 * so the nth key matches the nth code. impl supplies the service and the credentials, which are
 * read at call time.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.realtimeaftermarket.service.api.getforeignexchangeticks.GetForeignExchangeTickResponseBody

/**
 * Fetches foreign exchange ticks.
 * @param list Comm key and status code list.
 * @param impl RealTimeAfterMarketWebImpl whose service and settings are used.
 */
internal class ForeignExchangeTicksFetcher(
    private val list: List<Pair<String, Int>>,  // Pair<CommKey, StatusCode>
    private val impl: RealTimeAfterMarketWebImpl
) {

    suspend operator fun invoke(): Result<GetForeignExchangeTickResponseBody> {
        // Any exception from the call, the success check or the body check becomes a failed Result
        // and is not thrown.
        return kotlin.runCatching {
            // For example, [("A",1),("B",2)] gives commKeys "A,B" here and statusCode "1,2" on the
            // next line.
            val commKeys = list.joinToString(",", transform = CommKeyMapper.instance)
            val statusCode = list.joinToString(",", transform = StatusCodeMapper.instance)
            val response = impl.service.getForeignExchangeTicks(
                accessToken = impl.setting.accessToken.createAuthorizationBearer(),
                memberGuid = impl.setting.identityToken.memberGuid,
                appId = impl.setting.appId,
                commKeys = commKeys,
                statusCodes = statusCode
            ).checkIsSuccessful()
                .requireBody()
            response
        }
    }
}
