package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.variable.Content
import com.privovio.backend2.forumocean.service.api.article.createquestion.CreateQuestionResponseBody
import com.privovio.backend2.forumocean.service.api.article.update.UpdateArticleHelper
import com.privovio.backend2.forumocean.service.api.channel.channelname.ChannelNameBuilder
import com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics.GetMemberStatisticsResponseBody
import com.privovio.backend2.forumocean.service.api.comment.create.CreateCommentResponseBody
import com.privovio.backend2.forumocean.service.api.comment.update.UpdateCommentHelper
import com.privovio.backend2.forumocean.service.api.group.create.CreateGroupResponseBody
import com.privovio.backend2.forumocean.service.api.group.getapprovals.GroupPendingApproval
import com.privovio.backend2.forumocean.service.api.group.getmember.GroupMember
import com.privovio.backend2.forumocean.service.api.group.getmemberjoinanygroups.GetMemberJoinAnyGroupsResponseBody
import com.privovio.backend2.forumocean.service.api.group.update.UpdateGroupRequestBody
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.officialsubscriber.getofficialsubscribedcount.GetOfficialSubscribedCountResponseBody
import com.privovio.backend2.forumocean.service.api.officialsubscriber.getsubscribedcount.GetSubscribedCountResponseBody
import com.privovio.backend2.forumocean.service.api.report.create.ReasonType
import com.privovio.backend2.forumocean.service.api.support.ChannelIdAndMemberId
import com.privovio.backend2.forumocean.service.api.variable.request.GroupPosition
import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.CommentResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.interactive.ReactionInfo
import com.privovio.backend2.forumocean.service.api.vote.get.VoteInfo

/**
 * Every call is a suspend function returning Result, so callers must check it for success or
 * failure. Calls returning Result<Unit> carry no data on success. Default arguments declared here
 * (skip or offset 0, take or fetch Int.MAX_VALUE, includeManagerInfo false) apply to every
 * implementation, because Kotlin does not let an override declare its own defaults. With those
 * defaults, a call with no paging arguments asks for every record from the start. Ids are passed
 * as Long throughout, but getSubscribed returns List<Int>, so take care when comparing its values
 * with officialId.
 */
interface ForumOceanWeb {
    /**
     *
     * desc: 用戶要訂閱特定看盤室
     *
     * @param officialId : 要訂閱的看盤室id
     * @return result<void>
     */
    suspend fun subscribe(officialId: Long): Result<Unit>

    /**
     *
     * desc: 取消所有訂閱
     *
     * @return result<void>
     */
    suspend fun unsubscribeAll(): Result<Unit>

    /**
     *
     * desc: 用戶要取消訂閱特定看盤室
     *
     * @param officialId : 取消的看盤室id
     * @return result<void>
     */
    suspend fun unsubscribe(officialId: Long): Result<Unit>

    /**
     *
     * desc: 取得會員已訂閱的看盤室id
     *
     * @param memberId : 會員id
     * @return result<list<int>>
     */
    suspend fun getSubscribed(memberId: Long): Result<List<Int>>

    /**
     *
     * desc: 取得一般文章
     *
     * @param articleId : 文章id
     * @return result<generalarticleresponsebody>
     */
    suspend fun getArticle(articleId: Long): Result<ArticleResponseBody.GeneralArticleResponseBody>

    /**
     *
     * desc: 取得文章留言
     *
     * @param articleId : 文章id
     * @param commentId : 留言id
     * @param offsetCount
     * @return result<list<commentresponsebody>>
     */
    suspend fun getComment(
        articleId: Long,
        commentId: Long?,
        offsetCount: Int?
    ): Result<List<CommentResponseBody>>

    /**
     *
     * desc: 取得指定id的留言
     *
     * @param articleId : 文章id
     * @param commentIds : 留言id list
     * @return result<list<commentresponsebody>>
     */
    suspend fun getCommentWithId(
        articleId: Long,
        commentIds: List<Long>,
    ): Result<List<CommentResponseBody>>

    /**
     *
     * desc: 對文章反應
     *
     * @param articleId : 文章 id
     * @param type : 反應類型
     * @return result<void>
     */
    suspend fun createArticleReaction(articleId: Long, type: ReactionType): Result<Unit>

    /**
     *
     * desc: 移除文章反應
     *
     * @param articleId : 文章 id
     * @return result<void>
     */
    suspend fun deleteArticleReaction(articleId: Long): Result<Unit>

    /**
     *
     * desc: 對留言反應
     *
     * @param articleId : 文章 id
     * @param commentIndex : 留言索引
     * @param reactionType : 反應類型
     * @return result<void>
     */
    suspend fun reactionComment(
        articleId: Long,
        commentIndex: Long,
        reactionType: ReactionType
    ): Result<Unit>

    /**
     *
     * desc: 移除留言反應
     *
     * @param articleId : 文章 id
     * @param commentIndex : 留言索引
     * @return result<void>
     */
    suspend fun removeReactionComment(articleId: Long, commentIndex: Long): Result<Unit>

    /**
     *
     * desc: 取得留言反應
     *
     * @param articleId : 文章 id
     * @param commentIndex : 留言索引
     * @param reactions : 取得哪些反應
     * @param skipCount : 跳過的筆數
     * @param takeCount : 取得的筆數
     * @return result<list<reactioninfo>>
     */
    suspend fun getReactionDetail(
        articleId: Long,
        commentIndex: Long,
        reactions: List<ReactionType>,
        skipCount: Int = 0,
        takeCount: Int = Int.MAX_VALUE
    ): Result<List<ReactionInfo>>

    /**
     *
     * desc: 取得文章反應
     *
     * @param articleId : 文章id
     * @param reactionTypeList : 反應類型
     * @param skipCount : 跳過的筆數
     * @param count : 取得的筆數
     * @return result<list<reactioninfo>>
     */
    suspend fun getArticleReactionDetail(
        articleId: Long,
        reactionTypeList: List<ReactionType>,
        skipCount: Int = 0,
        count: Int = Int.MAX_VALUE
    ): Result<List<ReactionInfo>>

    /**
     *
     * desc: 收藏目標文章
     *
     * @param articleId : 要加入收藏文章
     * @return result<void>
     */
    suspend fun createCollection(articleId: Long): Result<Unit>

    /**
     *
     * desc: 取消收藏目標文章
     *
     * @param articleId : 要取消收藏文章
     * @return result<void>
     */
    suspend fun deleteCollection(articleId: Long): Result<Unit>

    /**
     *
     * desc: 封鎖目標會員
     *
     * @param memberId : 被封鎖者
     * @return result<void>
     */
    suspend fun block(memberId: Long): Result<Unit>

    /**
     *
     * desc: 取消封鎖目標會員
     *
     * @param memberId : 取消封鎖者
     * @return result<void>
     */
    suspend fun unblock(memberId: Long): Result<Unit>

    /**
     *
     * desc: 取得封鎖者清單
     *
     * @return result<list<long>>
     */
    suspend fun getBlockers(): Result<List<Long>>

    /**
     *
     * desc: 取得封鎖清單
     *
     * @return result<list<long>>
     */
    suspend fun getBlockingList(): Result<List<Long>>

    /**
     *
     * desc: 取得會員的追蹤者
     *
     * @param memberId : 會員id
     * @return result<list<long>>
     */
    suspend fun getFollowers(memberId: Long): Result<List<Long>>

    /**
     *
     * desc: 追蹤目標會員
     *
     * @return result<void>
     */
    suspend fun follow(memberId: Long): Result<Unit>

    /**
     *
     * desc: 取消追蹤目標會員
     *
     * @return result<void>
     */
    suspend fun unfollow(memberId: Long): Result<Unit>

    /**
     *
     * desc: 取得會員的追蹤清單
     *
     * @param memberId : 會員id
     * @return result<list<long>>
     */
    suspend fun getFollowingList(memberId: Long): Result<List<Long>>

    /**
     *
     * desc: 取得會員所屬群組
     *
     * @param memberId : 會員id
     * @return result<list<groupresponsebody>>
     */
    suspend fun getMemberBelongGroups(memberId: Long): Result<List<GroupResponseBody>>

    /**
     *
     * desc: 取得會員管理的群組
     *
     * @param managerId : 管理者id
     * @return result<list<groupresponsebody>>
     */
    suspend fun getMemberManagedGroups(managerId: Long): Result<List<GroupResponseBody>>

    /**
     *
     * desc: 建立文章
     *
     * @param body
     * @return result<createarticleresponsebody>
     */
    suspend fun createArticle(body: Content.Article): Result<CreateArticleResponseBody>

    /**
     *
     * desc: 建立問題
     *
     * @param body
     * @return result<createquestionresponsebody>
     */
    suspend fun createQuestion(body: Content.Question): Result<CreateQuestionResponseBody>

    /**
     *
     * desc: 建立留言
     *
     * @param articleId : 文章id
     * @param text : 留言內容
     * @param multiMedia : 附件
     * @param position
     * @return result<createcommentresponsebody>
     */
    suspend fun createComment(
        articleId: Long,
        text: String?,
        multiMedia: List<MediaType>?,
        position: Any?
    ): Result<CreateCommentResponseBody>

    /**
     *
     * desc: 更新文章
     *
     * @return result<void>
     */
    suspend fun updateArticle(
        articleId: Long,
        updateHelper: UpdateArticleHelper
    ): Result<Unit>

    /**
     *
     * desc: 刪除文章
     *
     * @param articleId : 目標刪除文章
     * @return result<void>
     */
    suspend fun deleteArticle(articleId: Long): Result<Unit>

    /**
     *
     * desc: 更新留言
     *
     * @param articleId : 文章id
     * @param commentId : 文章留言id
     * @param helper : 欲更新的資料
     * @return result<void>
     */
    suspend fun updateComment(
        articleId: Long,
        commentId: Long,
        helper: UpdateCommentHelper
    ): Result<Unit>

    /**
     *
     * desc: 刪除留言
     *
     * @param articleId : 文章id
     * @param commentIndex : 留言索引
     * @return result<void>
     */
    suspend fun deleteComment(articleId: Long, commentIndex: Long): Result<Unit>

    /**
     *
     * desc: 取得文章目前投票結果
     *
     * @param articleId : 文章id
     * @return result<list<voteinfo>>
     */
    suspend fun getCurrentVote(articleId: Long): Result<List<VoteInfo>>

    /**
     *
     * desc: 投票
     *
     * @param articleId : 文章id
     * @param optionIndex : 要投票的選項index
     * @return result<void>
     */
    suspend fun createVote(articleId: Long, optionIndex: Int): Result<Unit>

    /**
     *
     * desc: 贊助文章
     *
     * @param articleId : 文章id
     * @param donateValue : 贊助值
     * @return result<void>
     */
    suspend fun createArticleDonate(articleId: Long, donateValue: Int): Result<Unit>

    /**
     *
     * desc: 取得文章收到的贊助
     *
     * @param articleId : 文章id
     * @return result<map<long, int>>
     */
    suspend fun getArticleDonate(articleId: Long): Result<Map<Long, Int>>

    /**
     *
     * desc: 置頂文章
     *
     * @param articleId
     * @return result<void>
     */
    suspend fun pinArticle(articleId: Long): Result<Unit>

    /**
     *
     * desc: 取消置頂文章
     *
     * @param articleId
     * @return result<void>
     */
    suspend fun unpinArticle(articleId: Long): Result<Unit>

    /**
     *
     * desc: 對文章表示興趣
     *
     * @param articleId
     * @return result<void>
     */
    suspend fun createArticleInterest(articleId: Long): Result<Unit>

    /**
     *
     * desc: 刪除群組文章
     *
     * @param articleId
     * @return result<void>
     */
    suspend fun deleteGroupArticle(articleId: Long): Result<Unit>

    /**
     *
     * desc: 取得 signal 文章
     *
     * @param articleId : 文章 id
     * @return result<signalarticleresponsebody>
     */
    suspend fun getSignalArticle(
        articleId: Long
    ): Result<ArticleResponseBody.SignalArticleResponseBody>


    /**
     *
     * desc: 檢舉文章/留言
     *
     * @param articleId : 文章id
     * @param reason : 檢舉原因
     * @param commentId : 留言id
     * @return result<void>
     */
    suspend fun createReport(
        articleId: Long,
        reason: ReasonType,
        commentId: Long?
    ): Result<Unit>

    /**
     *
     * desc: 刪除檢舉
     *
     * @param articleId : 文章id
     * @param commentId : 留言id
     * @return result<void>
     */
    suspend fun deleteReport(articleId: Long, commentId: Long?): Result<Unit>

    /**
     *
     * desc: 取得群組待審核的加入請求
     *
     * @return result<list<grouppendingapproval>>
     */
    suspend fun getApprovals(groupId: Long): Result<List<GroupPendingApproval>>

    /**
     *
     * desc: 加入群組
     *
     * @param reason : 加入原因
     * @return result<void>
     */
    suspend fun join(groupId: Long, reason: String): Result<Unit>

    /**
     *
     * desc: 離開群組
     *
     * @param groupId
     * @return result<void>
     */
    suspend fun leave(groupId: Long): Result<Unit>

    /**
     *
     * desc: 踢人
     *
     * @return result<void>
     */
    suspend fun kick(groupId: Long, memberId: Long): Result<Unit>

    /**
     *
     * desc: 取得會員擁有的群組
     *
     * @return result<list<groupresponsebody>>
     */
    suspend fun getUserOwnGroup(ownId: Long): Result<List<GroupResponseBody>>

    /**
     *
     * desc: 取得群組內成員
     *
     * @param includeManagerInfo : 是否包含管理員資訊
     * @return result<list<groupmember>>
     */
    suspend fun getMembers(
        groupId: Long,
        offset: Int = 0,
        fetch: Int = Int.MAX_VALUE,
        includeManagerInfo: Boolean = false
    ): Result<List<GroupMember>>

    /**
     *
     * desc: 取得群組資訊
     *
     * @return result<groupresponsebody>
     */
    suspend fun getGroup(groupId: Long): Result<GroupResponseBody>

    /**
     *
     * desc: 轉移群組擁有者
     *
     * @param memberId : 將要變成擁有者的會員 id
     * @return result<void>
     */
    suspend fun transferGroup(
        groupId: Long,
        memberId: Long
    ): Result<Unit>

    /**
     *
     * desc: 建立群組
     *
     * @return result<creategroupresponsebody>
     */
    suspend fun createGroup(groupName: String): Result<CreateGroupResponseBody>

    /**
     *
     * desc: 更新群組
     *
     * @return result<void>
     */
    suspend fun updateGroup(groupId: Long, body: UpdateGroupRequestBody): Result<Unit>

    /**
     *
     * desc: 刪除群
     *
     * @param groupId
     * @return result<void>
     */
    suspend fun deleteGroup(groupId: Long): Result<Unit>


    /**
     *
     * desc: 取得 news 文章
     *
     * @param articleId : news 文章 id
     * @return result<newsarticleresponsebody>
     */
    suspend fun getNewsArticle(
        articleId: Long,
    ): Result<ArticleResponseBody.NewsArticleResponseBody>

    /**
     *
     * desc: 審核加入群組的請求
     *
     * @param isAgree : 是否同意
     * @return result<void>
     */
    suspend fun approval(
        groupId: Long,
        memberId: Long,
        isAgree: Boolean
    ): Result<Unit>

    /**
     *
     * desc: 變更群組成員職位
     *
     * @param memberId
     * @return result<void>
     */
    suspend fun changeGroupMemberPosition(
        groupId: Long,
        memberId: Long,
        position: GroupPosition
    ): Result<Unit>

    /**
     *
     * desc: 取得會員加入群組的資訊
     *
     * @param memberId : 會員 id
     * @return result<getmemberjoinanygroupsresponsebody>
     */
    suspend fun getMemberJoinAnyGroups(memberId: Long): Result<GetMemberJoinAnyGroupsResponseBody>

    /**
     *
     * desc: 取得看盤室訂閱數
     *
     * @return result<getofficialsubscribedcountresponsebody>
     */
    suspend fun getOfficialSubscribedCount(officialId: Long): Result<GetOfficialSubscribedCountResponseBody>

    /**
     *
     * desc: 取得會員訂閱的看盤室數量
     *
     * @return result<getsubscribedcountresponsebody>
     */
    suspend fun getSubscribedCount(memberId: Long): Result<GetSubscribedCountResponseBody>

    /**
     *
     * desc: 取得看盤室資訊
     *
     * @return result<list<officialchannelinfo>>
     */
    suspend fun getOfficials(officialIds: List<Long>): Result<List<OfficialChannelInfo>>

    /**
     *
     * desc: 依權重取得頻道文章
     *
     * @param channelNameBuilderList : 頻道名稱
     * @param weight : 起始權重
     * @param count : 拿幾筆資料
     * @return result<list<unknownarticleresponsebody>>
     */
    suspend fun getChannelsArticleByWeight(
        channelNameBuilderList: List<ChannelNameBuilder>,
        weight: Long,
        count: Int
    ): Result<List<ArticleResponseBody.UnknownArticleResponseBody>>

    /**
     * Looks up channel ids for a list of member ids. Each result item is a ChannelIdAndMemberId
     * pair, so callers should match results to inputs by the member id in each pair, not by list
     * position. The signature does not promise one result per input or the input's order.
     */
    suspend fun getChannelIds(memberIdList: List<Long>): Result<List<ChannelIdAndMemberId>>


    /**
     * The reverse of getChannelIds: it maps channel ids back to member ids, returning the same
     * ChannelIdAndMemberId pair type. Callers should match results by the channel id in each pair,
     * not by list position, since the result may differ from the input in length or order.
     */
    suspend fun getMemberIds(channelIdList: List<Long>): Result<List<ChannelIdAndMemberId>>

    /**
     *
     * desc: 取得問題文章
     *
     * @param articleId
     * @return result<questionarticleresponsebody>
     */
    suspend fun getQuestionArticle(articleId: Long): Result<ArticleResponseBody.QuestionArticleResponseBody>


    /**
     *
     * desc: 取得分享文章
     *
     * @param articleId
     * @return result<sharedarticleresponsebody>
     */
    suspend fun getSharedArticle(articleId: Long): Result<ArticleResponseBody.SharedArticleResponseBody>


    /**
     *
     * desc: 取得群組文章
     *
     * @param articleId : 文章ID
     * @return result<grouparticleresponsebody>
     */
    suspend fun getGroupArticle(articleId: Long): Result<ArticleResponseBody.GroupArticleResponseBody>


    /**
     *
     * desc: 取得群組管理員留言
     *
     * @param articleId : 文章ID
     * @return result<list<commentresponsebody>>
     */
    suspend fun getGroupManagerComments(articleId: Long): Result<List<CommentResponseBody>>

    /**
     *
     * desc: 取得會員統計資訊
     *
     * @param memberIdList : 會員id list
     * @return result<list<getmemberstatisticsresponsebody>>
     */
    suspend fun getMemberStatistics(memberIdList: List<Long>): Result<List<GetMemberStatisticsResponseBody>>

    /**
     *
     * desc: 取得未知類型文章
     *
     * @param articleId : 文章ID
     * @return result<unknownarticleresponsebody>
     */
    suspend fun getUnknownArticle(articleId: Long): Result<ArticleResponseBody.UnknownArticleResponseBody>

}
