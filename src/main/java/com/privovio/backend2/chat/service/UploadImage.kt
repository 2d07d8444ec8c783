/*
 * Uploads one file as a multipart form part and hands back the raw response body in a Result, once
 * the returned suspend block runs.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

internal fun UploadImage(
    photoFile: File,
    api: ChatRoomWebImpl
): suspend CoroutineScope.() -> Result<ResponseBody> = { kotlin.runCatching {
    val fileName = photoFile.name
    // The file body is tagged multipart/form-data, not an image type.
    val media = "multipart/form-data".toMediaType()
    val reqFile = photoFile.asRequestBody(media)
    // The form field is "formFile" and carries the file's own name.
    val part = MultipartBody.Part.createFormData(
        "formFile",
        fileName,
        reqFile
    )
    // The ResponseBody is returned unread, so the caller must read and close it.
    api.chatRoomService.uploadImage(file = part)
        .checkIsSuccessful()
        .requireBody()
} }
