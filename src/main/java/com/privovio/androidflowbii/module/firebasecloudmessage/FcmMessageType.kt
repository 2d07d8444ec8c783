/*
 * Decides what tapping a push notification should do by mapping a CommonNotification onto one of
 * two outcomes: open the app, optionally with turn-page parameters, or open a web page.
 * getCommonTargetType checks targetType first, then commonTargetType, and falls back to a plain
 * NormalType for null input, unknown codes or a web payload it cannot parse.
 */
package com.privovio.androidflowbii.module.firebasecloudmessage

import com.privovio.androidflowbii.module.dynamiclink.TurnPageParam
import com.privovio.notify_library.variable.CommonNotification
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.io.Serializable

/**
 * 紀錄 FCM 訊息要怎麼處理 type
 */
sealed class FcmMessageType {

    /**
     * 普通按一下只要啟動 APP 的訊息
     */
    data class NormalType(val turnPageParam: TurnPageParam? = null) : FcmMessageType(), Serializable

    /**
     * 要重新導向網站
     */
    data class WebType(val title: String = "", val webUrl: String = "", val parameterKey: String = "webUrl") : FcmMessageType(), Serializable

    companion object {

        /**
         * 取得 [CommonNotification] 轉頁的類型，參考 [FcmMessageType]
         *
         * @return [FcmMessageType]
         */
        fun CommonNotification?.getCommonTargetType(gson: Gson): FcmMessageType {
            if (this == null) return NormalType()

            // targetType is tested before commonTargetType, so a notification with targetType 1
            // and commonTargetType 4 yields NormalType, not WebType.
            return when {

                /*
                targetType to turnPageParam
                 */
                targetType == 1 -> {
                    NormalType(gson.fromJson(parameter, TurnPageParam::class.java))
                }

                /*
                (commonTargetType to commonParameter)
                (4 to xxxx) -> 轉頁到xxxx
                 */
                commonTargetType == 4 -> {
                    try {
                        val data = gson.fromJson(commonParameter, JsonObject::class.java)
                        val webUrl = WebType(title = title).run {
                            // Reads the member named by parameterKey, by default "webUrl"; for
                            // example {"webUrl":"x"} gives WebType(title, "x"). A missing member
                            // makes the JsonObject lookup return null, so asString throws and the
                            // NullPointerException branch returns NormalType.
                            copy(webUrl = data[parameterKey].asString)
                        }
                        webUrl
                    } catch (ex: JsonSyntaxException) {
                        NormalType()
                    } catch (ex: NullPointerException) {
                        NormalType()
                    }
                }

                /*
                開啟 APP
                 */
                else -> {
                    NormalType()
                }
            }
        }
    }
}
