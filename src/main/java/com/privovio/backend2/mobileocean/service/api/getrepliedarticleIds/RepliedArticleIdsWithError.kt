/*
 * Pairs the relations map with the inherited error fields. Success and error details are read from
 * the inherited detail.
 */
package com.privovio.backend2.mobileocean.service.api.getrepliedarticleIds

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.ISuccess
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * The relations together with the CMoneyError fields; the body counts as successful when it
 * carries no error.
 */
data class RepliedArticleIdsWithError(
    @SerializedName("Relations")
    val relations: Map<Long, List<Long>>?
) : CMoneyError(), ISuccess, IWithError<RepliedArticleIds> {
    /**
     * The response counts as a success only when detail is null, whatever relations holds.
     */
    override fun isResponseSuccess(): Boolean {
        return detail == null
    }

    /**
     * -1 is returned when there is no detail.
     */
    override fun getErrorCode(): Int {
        return detail?.code ?: -1
    }

    override fun getErrorMessage(): String {
        return detail?.message ?: ""
    }

    /**
     * Drops the error fields and passes the same relations map on.
     */
    override fun toRealResponse(): RepliedArticleIds {
        return RepliedArticleIds(relations = relations)
    }
}
