/*
 * Holds the fields of one push notification and builds them either from Intent string extras or
 * from a Firebase RemoteMessage data map, reading both through the same companion key names. Both
 * secondary constructors accept a null source. In that case, and whenever a key is absent, title
 * and message fall back to empty strings while every other field becomes null.
 */
package com.privovio.notify_library.variable

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

data class CommonNotification(
    val title: String,
    val message: String,
    val sound: String?,
    @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
    val targetType: Int?,
    @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
    val parameter: String?,
    @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
    val commonTargetType: Int?,
    @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
    val commonParameter: String?,
    val sn: Long?,
    val analyticsId: Long?,
    val deeplink: String?
) {

    /**
     * Every extra is read as a String, so a number put as an Int extra comes back null here.
     * Numeric fields are parsed afterwards: "42" gives 42, while "4x" gives null.
     */
    constructor(intent: Intent?): this(
        title = intent?.getStringExtra(TITLE) ?: "",
        message = intent?.getStringExtra(MESSAGE) ?: "",
        sound = intent?.getStringExtra(SOUND),
        targetType = intent?.getStringExtra(TARGET_TYPE)?.toIntOrNull(),
        parameter = intent?.getStringExtra(PARAMETER),
        commonTargetType = intent?.getStringExtra(COMMON_TARGET_TYPE)?.toIntOrNull(),
        commonParameter = intent?.getStringExtra(COMMON_PARAMETER),
        sn = intent?.getStringExtra(SN)?.toLongOrNull(),
        analyticsId = intent?.getStringExtra(ANALYTICS_ID)?.toLongOrNull(),
        deeplink = intent?.getStringExtra(DEEPLINK)
    )

    /**
     * Reads the same keys from the message's data payload, not its notification block. An sn of
     * "9999999999" parses to a Long, and an analyticsId that cannot be parsed becomes null.
     */
    constructor(remoteMessage: RemoteMessage?) : this(
        title = remoteMessage?.data?.get(TITLE) ?: "",
        message = remoteMessage?.data?.get(MESSAGE) ?: "",
        sound = remoteMessage?.data?.get(SOUND),
        targetType = remoteMessage?.data?.get(TARGET_TYPE)?.toIntOrNull(),
        parameter = remoteMessage?.data?.get(PARAMETER),
        commonTargetType = remoteMessage?.data?.get(COMMON_TARGET_TYPE)?.toIntOrNull(),
        commonParameter = remoteMessage?.data?.get(COMMON_PARAMETER),
        sn = remoteMessage?.data?.get(SN)?.toLongOrNull(),
        analyticsId = remoteMessage?.data?.get(ANALYTICS_ID)?.toLongOrNull(),
        deeplink = remoteMessage?.data?.get(DEEPLINK)
    )

    companion object {

        // These key names are shared by both constructors, so renaming one changes what is read
        // from intents and from remote messages alike.
        const val TITLE = "title"
        const val MESSAGE = "msg"
        const val SOUND = "sound"
        @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
        const val TARGET_TYPE = "targetType"
        @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
        const val PARAMETER = "parameter"
        @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
        const val COMMON_TARGET_TYPE = "commonTargetType"
        @Deprecated(message = "服務之後會棄用，建議使用deeplink組合")
        const val COMMON_PARAMETER = "commonParameter"
        const val SN = "sn"
        const val ANALYTICS_ID = "analyticsId"
        const val DEEPLINK = "deeplink"
    }
}
