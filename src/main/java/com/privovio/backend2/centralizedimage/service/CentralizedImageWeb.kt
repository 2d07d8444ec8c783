package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import java.io.File

/**
 * Upload errors come back inside the Result, not as thrown exceptions.
 */
interface CentralizedImageWeb {
    /**
     * 上傳圖片
     *
     * @param genreAndSubGenre 上傳圖片的類別
     * @param file 圖片
     * @return [Result.success] 回傳上傳結果
     */
    suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        file: File
    ): Result<UploadResponseBody>
}
