/*
 * Uploads an image file through CentralizedImageService on the IO dispatcher. It checks the file
 * size, wraps the file as a multipart part, adds a bearer token from Setting, and passes the
 * response to checkResponseBody with the Gson parser. Exceptions thrown inside the block,
 * including a failed size check, come back as a failed Result.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class CentralizedImageWebImpl(
    private val service: CentralizedImageService,
    private val setting: Setting,
    private val jsonParser: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : CentralizedImageWeb {
    override suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        file: File
    ): Result<UploadResponseBody> {
        return withContext(dispatcher.io()) {
            // Integer division truncates: 1,049,599 bytes gives 1024 and passes, while 1,049,600
            // gives 1025 and fails.
            runCatching {
                // size in KB must not exceed 1024 (1MB)
                require(file.length() / 1024 <= 1024L) {
                    "圖片大小限制1MB"
                }
                val mediaType = "image/*".toMediaType()
                val requestFile = file.asRequestBody(mediaType)
                // The part goes under the form field "image" and uses the local file name as its
                // filename.
                val body = MultipartBody.Part.createFormData(name = "image", file.name, requestFile)
                // The token is read from setting on each call, so each upload uses its current
                // value.
                service.upload(
                    authorization = setting.accessToken.createAuthorizationBearer(),
                    genre = genreAndSubGenre.genre,
                    subGenre = genreAndSubGenre.subgenre,
                    file = body
                ).checkResponseBody(jsonParser)
            }
        }
    }
}
