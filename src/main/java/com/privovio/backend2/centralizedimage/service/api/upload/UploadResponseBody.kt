package com.privovio.backend2.centralizedimage.service.api.upload

import com.google.gson.annotations.SerializedName

/**
 * 上傳結果
 *
 * @property url 上傳後的圖片網址
 */
data class UploadResponseBody(
    @SerializedName("url")
    val url: String?
)
