package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody

/**
 * 虛擬資產兌換 api. Every call returns a Result instead of throwing; the [MemberApiParam]
 * overloads ignore it and take the member from the setting.
 */
interface VirtualAssetsWeb {
    /**
     * 兌換
     *
     * @param exchangeId 兌換項目 id
     */
    suspend fun exchange(exchangeId: Long, apiParam: MemberApiParam): Result<Unit>

    /**
     * 兌換
     *
     * @param exchangeId 兌換項目 id
     */
    suspend fun exchange(exchangeId: Long): Result<Unit>

    /**
     * 取得可兌換的商品
     */
    suspend fun getExchangeProductList(apiParam: MemberApiParam): Result<GetExchangeProductListResponseBody>

    /**
     * 取得可兌換的商品
     */
    suspend fun getExchangeProductList(): Result<GetExchangeProductListResponseBody>

    /**
     * 取得各兌換項目最後一次兌換的時間
     *
     * @param exchangeIds 兌換項目 id
     */
    suspend fun getGroupLastExchangeTime(
        exchangeIds: List<Long>,
        apiParam: MemberApiParam
    ): Result<GetGroupLastExchangeTimeResponseBody>

    /**
     * 取得各兌換項目最後一次兌換的時間
     *
     * @param exchangeIds 兌換項目 id
     */
    suspend fun getGroupLastExchangeTime(exchangeIds: List<Long>): Result<GetGroupLastExchangeTimeResponseBody>
}
