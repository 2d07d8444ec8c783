/*
 * Holds a product's paid state and expiry date alongside the raw ExpiredTime. The secondary
 * constructor takes raw timestamps and derives both fields through the companion helpers.
 */
package com.privovio.purchase.model.authorization

import com.privovio.backend2.authorization.service.api.getexpiredtime.ExpiredTime
import java.util.Date

/**
 * 商品付費狀況
 *
 * @param state 權限狀態
 * @param expireTime 商品到期時間
 * @param rawData 原始資料
 */
data class ProductAuthorization(
    val state: State,
    val expireTime: Date?,
    val rawData: ExpiredTime
) {
    constructor(
        /**
         * 商品到期時間，timestamp
         */
        expireTime: Long?,
        /**
         * server date, timestamp
         */
        serverTime: Long?,
        rawData: ExpiredTime
    ) : this(
        state = getAuthStatus(expireTime, serverTime),
        expireTime = parseToDate(expireTime),
        rawData = rawData
    )

    companion object {
        fun getAuthStatus(
            expireTime: Long?,
            serverTime: Long?,
        ) = if (expireTime != null && serverTime != null) {
            // Equal times count as paid: expire 1000 with server 1000 gives Paid, server 1001
            // gives Free; a null on either side gives Free.
            if (expireTime >= serverTime) {
                State.Paid
            } else {
                State.Free
            }
        } else {
            State.Free
        }

        // Date(Long) reads epoch milliseconds, so expireTime must use milliseconds; null stays
        // null.
        fun parseToDate(value: Long?): Date? {
            return value?.let {
                Date(value)
            }
        }
    }

    /**
     * 權限狀態
     */
    enum class State {
        /**
         * 免費
         */
        Free,

        /**
         * 付費
         */
        Paid
    }
}
