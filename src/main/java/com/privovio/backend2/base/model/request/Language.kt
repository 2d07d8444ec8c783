/*
 * One weighted language entry for Accept-Language; the factories keep the two tag strings in one
 * place.
 */
package com.privovio.backend2.base.model.request

/**
 * One entry of the Accept-Language header, e.g. "zh-TW;q=1.0".
 *
 * @property value language tag
 * @property quality weight (q) of the language
 */
data class Language(
    val value: String = ZH_TW,
    val quality: Double = 1.0
) {
    companion object {
        private const val ZH_TW = "zh-TW"
        private const val EN_US = "en-US"

        /**
         * The weight is not checked, so values outside 0 to 1 pass through unchanged.
         */
        fun zhTw(weight: Double): Language = Language(ZH_TW, weight)

        fun enUs(weight: Double): Language = Language(EN_US, weight)
    }
}
