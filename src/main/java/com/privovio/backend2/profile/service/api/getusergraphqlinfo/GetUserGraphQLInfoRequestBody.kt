package com.privovio.backend2.profile.service.api.getusergraphqlinfo

import com.google.gson.annotations.SerializedName

/**
 * 查詢多位會員的資料; [fields] is the GraphQL selection
 */
data class GetUserGraphQLInfoRequestBody(
    @SerializedName("Ids")
    val ids: List<Long>,
    @SerializedName("Fields")
    val fields: String
)
