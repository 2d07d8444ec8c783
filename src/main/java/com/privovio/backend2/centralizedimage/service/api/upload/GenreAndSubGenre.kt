package com.privovio.backend2.centralizedimage.service.api.upload

/**
 * 上傳圖片的類別, sent as the two path segments of the upload url.
 *
 * @property genre 類別
 * @property subgenre 子類別
 */
data class GenreAndSubGenre(
    val genre: String,
    val subgenre: String
)
