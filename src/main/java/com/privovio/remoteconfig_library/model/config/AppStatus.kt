package com.privovio.remoteconfig_library.model.config

import kotlin.jvm.JvmStatic

/**
 * App status. Use in the first call, to check whether app can be used or not.
 *
 * 作為初始檢查，確認這支App是否能用
 *
 * @property code Status code.
 */
sealed class AppStatus(val code: Long, open val announcement: String) {

    /**
     * App can be used.
     *
     * @property announcement Announcement.
     */
    data class CanUse(override val announcement: String = "") : AppStatus(1, announcement)

    /**
     * App is in maintain, actually no way to use it.
     *
     * @property announcement Announcement.
     */
    data class IsInMaintain(override val announcement: String = "") : AppStatus(0, announcement)

    /**
     * App version is too old, u need to update it, make ensure ur current app version work well.
     *
     * @property announcement Announcement.
     */
    data class NeedUpdate(override val announcement: String = "") : AppStatus(-1, announcement)

    /**
     * App version is usable.
     *
     * @property announcement Announcement.
     */
    data class SuggestUpdate(override val announcement: String = "") : AppStatus(-2, announcement)

    /**
     * App is under app review, it may have some different with real app.
     *
     * @property announcement Announcement.
     */
    data class IsUnderReview(override val announcement: String = "") : AppStatus(2, announcement)

    /**
     * create is the only mapping from a raw code to a subtype; each subtype fixes its own code in
     * its constructor.
     */
    companion object {

        /**
         * Create [AppStatus] based on [code] to decide which appstatus should be.
         *
         * @param code Status code.
         * @param announcement Announcement.
         *
         * @return Instance of [AppStatus]
         */
        @JvmStatic
        fun create(code: Long, announcement: String) : AppStatus{
            // Any code outside 1, 0, -1, -2 and 2 becomes NeedUpdate, so an unknown status blocks
            // use rather than allowing it.
            return when (code) {
                // Codes are Long literals; an Int such as 1 would not match these branches, and
                // its value would fall through to NeedUpdate.
                1L -> CanUse(announcement)
                0L -> IsInMaintain(announcement)
                -1L -> NeedUpdate(announcement)
                -2L -> SuggestUpdate(announcement)
                // Code 2 is a usable state like CanUse, even though it is the highest value; the
                // order of codes carries no ranking.
                2L -> IsUnderReview(announcement)
                else -> NeedUpdate(
                    announcement
                )
            }
        }
    }
}
