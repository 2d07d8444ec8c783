package com.privovio.backend2.chat.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * 綁定在對象上的規則集
 *
 * @property definitionName 規則集名稱, the name ChatRoomWeb.bindUserProfileRuleSet takes
 */
data class RuleSet(
    @SerializedName("definitionName")
    val definitionName: String?
)
