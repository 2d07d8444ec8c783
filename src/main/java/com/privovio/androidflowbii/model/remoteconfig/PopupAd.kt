/*
 * Models a remotely configured popup ad and decides, on each call, whether it should appear for a
 * given account type. Integer codes map to watch frequency and audience enums, and button action
 * strings map to DISMISS or OPENLINK. shouldShow changes lastShowDate or firstShow, so repeated
 * calls on one instance can give different answers, and that state is serialized along with the
 * rest.
 */
package com.privovio.androidflowbii.model.remoteconfig

import androidx.annotation.IntRange
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

data class PopupAd(
    /**
     * 觀看類型
     */
    val watchType: WatchType = WatchType.CLOSE,
    /**
     * 觀看身分
     */
    val adAdAudience: AdAudience = AdAudience.ALL,

    val imageUrl : String = "",

    val openUrl : String = "",

    val rightButtonText : ButtonTypes.ButtonType? = null,

    val leftButtonText: ButtonTypes.ButtonType? = null,
) : Serializable {

    enum class WatchType {
        CLOSE,       //關閉
        ONCE_A_DAY,  //一日一次
        OPEN_APP,    //每次開啟App
        ONCE;       //僅出現一次

        companion object {
            /**
             * Only 1 to 3 map to a specific type; 0 and any out-of-range code, such as 7, give
             * CLOSE, since IntRange is a lint hint and not a runtime check.
             */
            fun getWatchTypeFromInt(@IntRange(0, 3) typeInt: Int): WatchType {
                return when (typeInt) {
                    1 -> ONCE_A_DAY
                    2 -> OPEN_APP
                    3 -> ONCE
                    else -> CLOSE
                }
            }
        }
    }

    enum class AdAudience {
        ALL,  //所有客群
        PRO,  //僅付費版
        FREE; //僅免費版

        companion object {
            /**
             * Out-of-range codes such as -1 fall back to ALL, the same as 0.
             */
            fun getIdentityTypeFromInt(@IntRange(0, 2) typeInt: Int): AdAudience {
                return when (typeInt) {
                    0 -> ALL
                    1 -> PRO
                    2 -> FREE
                    else -> ALL
                }
            }
        }
    }

    class ButtonTypes : ArrayList<ButtonTypes.ButtonType>() {
        data class ButtonType(
            @SerializedName("title")
            val text: String,
            @SerializedName("action")
            val action: String
        ) : Serializable {

            enum class ButtonAction(private val action: String) {
                DISMISS("cancel"),
                OPENLINK("openLink");

                companion object {
                    /**
                     * Matching is exact and case-sensitive, so an unknown value such as "Cancel"
                     * or "close" falls back to DISMISS.
                     */
                    fun getButtonAction(value: String): ButtonAction {
                        return values().find {
                            it.action == value
                        } ?: DISMISS
                    }
                }
            }
        }
    }

    /**
     * 上次顯示日期; a new ad has not been shown yet.
     */
    var lastShowDate: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { timeInMillis = 0L }

    /**
     * Only the ONCE branch reads this. It stays true until the first such shouldShow call.
     */
    var firstShow: Boolean = true

    /**
     * Both checks run before they are combined, so watch-type side effects happen even when the
     * audience fails; a ONCE ad for PRO checked with FREE returns false yet still clears
     * firstShow.
     */
    fun shouldShow(authType: AuthType): Boolean {
        val watchTypeCheckPass = when (watchType) {
            WatchType.CLOSE -> {
                false
            }
            // Returns true when the last show was not today, and only then resets the date to now; the
            // caller then shows only when this and audience both pass.
            WatchType.ONCE_A_DAY -> {
                // This uses the same fixed GMT+8 zone as lastShowDate, so both day numbers are
                // counted on one calendar.
                val currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
                (lastShowDate.get(Calendar.DAY_OF_YEAR) != currentDate.get(Calendar.DAY_OF_YEAR))
                    .also {
                        if (it) {
                            lastShowDate = currentDate
                        }
                    }
            }
            WatchType.OPEN_APP -> {
                true
            }
            WatchType.ONCE -> {
                // This returns the old flag and clears it, so only the first evaluation passes and
                // every later one fails.
                val result = firstShow
                if (firstShow) firstShow = false
                result
            }
        }

        val audienceCheckPass = when (adAdAudience) {
            AdAudience.ALL -> true
            // UNKNOWN counts as free here, so an unidentified user sees FREE ads; any type other
            // than these two fails.
            AdAudience.FREE -> {
                (authType == AuthType.UNKNOWN || authType == AuthType.FREE)
            }
            // Only COMPUTER or MOBILE pass, so FREE and UNKNOWN users never see PRO ads.
            AdAudience.PRO -> {
                (authType == AuthType.COMPUTER || authType == AuthType.MOBILE)
            }
        }

        return audienceCheckPass && watchTypeCheckPass
    }
}
