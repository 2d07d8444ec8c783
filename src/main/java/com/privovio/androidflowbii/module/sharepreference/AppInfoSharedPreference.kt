/*
 * Stores app-wide settings that are not tied to a user in SharedPreferences, through the typed
 * helpers of SharePreferenceBase. Plain strings are stored directly. The PopupAd object is stored
 * as a Gson JSON string and rebuilt from it on every read, so changing a returned PopupAd does
 * nothing until it is assigned back.
 */
package com.privovio.androidflowbii.module.sharepreference

import android.content.SharedPreferences
import com.privovio.androidflowbii.model.remoteconfig.PopupAd
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * 這個Preference用來存放跟使用者無關的資訊
 */
class AppInfoSharedPreference(
    sharedPreference: SharedPreferences,
    private val gson: Gson
) : SharePreferenceBase(sharedPreference) {

    /**
     * 紀錄NotifyToken的key
     */
    var notifyToken: String
        get() = getValue(KEY_NOTIFY_TOKEN, "")
        set(value) {
            setValue(KEY_NOTIFY_TOKEN, value)
        }

    /**
     * Each read parses the stored JSON again and returns a new object.
     */
    var popupAd: PopupAd
        get() {
            val modelString = getValue(KEY_POPUP_AD, "")
            val type = object : TypeToken<PopupAd>() {
            }.type
            // Nothing stored yet or unreadable JSON gives a default PopupAd; other failures
            // propagate to the caller.
            val model = try {
                // Gson returns null for the empty string used when the key is unset, so the Elvis
                // gives the default object.
                gson.fromJson(modelString, type) as PopupAd? ?: PopupAd()
            } catch (e: JsonSyntaxException) {
                PopupAd()
            }
            return model
        }
        set(value) {
            // The whole object is written as a single JSON string under KEY_POPUP_AD.
            val json = gson.toJson(value)
            setValue(KEY_POPUP_AD, json)
        }

    /**
     * 紀錄WebSocket domain
     */
    var websocketDomain: String
        get() = getValue(KEY_WEBSOCKET_DOMAIN, "wss:www.quotes.example:8099")
        set(value) {
            setValue(KEY_WEBSOCKET_DOMAIN, value)
        }

    companion object {
        private const val KEY_NOTIFY_TOKEN = "notifyTokenKey"
        private const val KEY_POPUP_AD = "popup_ad"
        private const val KEY_WEBSOCKET_DOMAIN = "websocketDomain"
    }

}
