package com.privovio.backend2.ocean.service.api.removeannouncement

import com.google.gson.annotations.SerializedName

/**
 * Request body for removing an announcement. All four fields are non-null, so each key is always
 * sent even though documented optional.
 */
data class RemoveAnnouncementRequest(

    /****
     * DocTitle:文章編號
     * Tag:optional
     * Sample:  137
     * Note:
     */
    @SerializedName(value = "ArticleId")
    val articleId: Long,

    /****
     * DocTitle:取消指定
     * Tag: optional
     * Sample: true
     * Note:
     */
    @SerializedName(value = "IsPinned")
    val isPinned: Boolean,

    /****
     * DocTitle:開發者ID
     * Tag: optional
     * Sample:257
     * Note:
     */
    @SerializedName(value = "AppId")
    val appId: Long,

    /****
     * DocTitle: 使用者名稱識別 Id
     * Tag: optional
     * Note:
     */
    @SerializedName(value = "Guid")
    val guid: String
)
