package com.privovio.backend2.forumocean.service.api.vote.get

import com.google.gson.annotations.SerializedName

/**
 * 一個選項的投票結果
 *
 * @property optionIndex 選項 index
 * @property count 票數
 */
data class VoteInfo(
    @SerializedName("optionIndex")
    val optionIndex: Int?,
    @SerializedName("count")
    val count: Int?
)
