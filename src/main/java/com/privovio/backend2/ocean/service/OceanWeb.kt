package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.removeannouncement.RemoveAnnouncementResponse
import com.privovio.backend2.ocean.service.api.searchchannel.Club
import com.privovio.backend2.ocean.service.api.variable.ChannelTypes

/**
 * 社團頻道；每個呼叫都回傳 Result
 */
interface OceanWeb {
    /**
     * 以關鍵字搜尋頻道
     */
    suspend fun searchChannel(
        keyword: String,
        channelTypes: ChannelTypes,
        fetchCount: Int
    ): Result<List<Club>>

    /**
     * 封鎖頻道
     */
    suspend fun putOnBlackList(blackChannelId: Long): Result<Unit>

    /**
     * 取消文章的公告 (置頂)
     */
    suspend fun removeAnnouncement(articleId: Long, isPinned: Boolean): Result<RemoveAnnouncementResponse>
}
