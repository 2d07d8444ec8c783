package com.privovio.domain_logdatarecorder.data.information

/**
 *
 * Represent Support Platform for report api error
 *
 * 報告api錯誤時所支援的平台
 *
 * @property code 平台代碼
 */
sealed class Platform(open val code: Int) {
    object IOS : Platform(1)
    object Android : Platform(2)
    object Web : Platform(3)
    object Pc : Platform(4)

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    object Huawei : Platform(5)

    /**
     * Data class so two Other values with equal code are equal; the objects above compare by
     * identity.
     */
    data class Other(override val code: Int) : Platform(code)

    companion object {
        /**
         * [code]對應[Platform.code]到相對應的[Platform].
         *
         * 若無對應則傳回[Other]並且[Other.code]會是[code]
         *
         * @param code 代碼 [Platform.code]
         * @return 相對應的[Platform]
         */
        fun valueOf(code: Int): Platform {
            // Unknown codes map to Other carrying the same code, so the code round-trips through
            // valueOf unchanged.
            return when (code) {
                IOS.code -> IOS
                Android.code -> Android
                Web.code -> Web
                Pc.code -> Pc
                // Huawei must stay listed here or code 5 would become Other(5) instead.
                Huawei.code -> Huawei
                else -> Other(code)
            }
        }
    }
}
