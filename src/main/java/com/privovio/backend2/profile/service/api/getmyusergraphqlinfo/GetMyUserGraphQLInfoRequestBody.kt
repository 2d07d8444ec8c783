package com.privovio.backend2.profile.service.api.getmyusergraphqlinfo

import com.google.gson.annotations.SerializedName

/**
 * 查詢自己的會員資料; [fields] is the GraphQL selection, e.g. "{ id nickname }"
 */
data class GetMyUserGraphQLInfoRequestBody(
    @SerializedName("Fields")
    val fields: String
)
