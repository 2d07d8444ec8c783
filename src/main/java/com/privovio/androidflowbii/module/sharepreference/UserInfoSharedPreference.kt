package com.privovio.androidflowbii.module.sharepreference

import android.content.SharedPreferences
import com.privovio.androidflowbii.model.customgroup.RecyclerViewStyle
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 這個sharedPreference用來存放使用者資訊
 */
class UserInfoSharedPreference(
    sharedPreference: SharedPreferences,
    private val gson: Gson
) : SharePreferenceBase(sharedPreference) {

    /**
     * Renaming any of these keys orphans the values already saved under the old name.
     */
    companion object {
        /**
         * 存放使用者帳號的key
         */
        private const val accountKey = "accountKey"

        /**
         * 存放使用者大頭貼路徑的key
         */
        private const val headImagePathKey = "headImagePathKey"

        /**
         * 紀錄使用者登入類型          key -> AuthType
         */
        private const val userAuthType = "userAuthType"

        /**
         * 紀錄螢幕是否恆亮            key -> Boolean
         */
        private const val screenKeepOnKey = "screenKeepOnKey"

        /**
         * 紀錄要特儲存使用者symbol的key
         */
        private const val favoriteStockList = "favoriteStockList"

        /**
         * Int 選股頁面的列表模式
         */
        private const val recyclerStyle = "recyclerviewStyle"

        /**
         * 使用者上次開啟 App 的時間
         */
        private const val lastOpenAppTime = "lastOpenAppTime"


        private const val expiredDate = "expiredDate"


    }

    /**
     * 紀錄自選股
     */
    var favoriteStockList: Map<String, List<SingleStock>>
        get() {
            // An unset key reads as an empty string before parsing.
            val favoriteStockObjectString = getValue(Companion.favoriteStockList, "")
            val type =
                object : TypeToken<Map<String, List<SingleStock>>>() {}.type
            // Any parse failure yields an empty map, so a corrupt entry looks like no favourites.
            val favoriteMap = try {
                gson.fromJson<Map<String, List<SingleStock>>>(
                    favoriteStockObjectString,
                    type
                )
            } catch (ex: Exception) {
                emptyMap<String, List<SingleStock>>()
            }

            return favoriteMap
        }
        set(value) {
            val favoriteStockString = gson.toJson(value)
            setValue(Companion.favoriteStockList, favoriteStockString)
        }

    /**
     * 紀錄選股列表樣式
     */
    var recyclerViewStyle: RecyclerViewStyle
        set(value) = setValue(recyclerStyle, value.ordinal)
        get() {
            // Stored by ordinal, so RecyclerViewStyle constant order must stay stable.
            val type = getValue(recyclerStyle, 0)
            return RecyclerViewStyle.getByIndex(type)
        }
    /**
     * 使用者帳號
     */
    var account: String
        get() = getValue(Companion.accountKey, "-")
        set(value) {
            setValue(Companion.accountKey, value)
        }

    /**
     * 使用者大頭貼路徑
     */
    var headImagePath: String
        get() = getValue(Companion.headImagePathKey, "")
        set(value) {
            setValue(Companion.headImagePathKey, value)
        }

    /**
     * 螢幕是否恆亮
     */
    var screenKeepOn: Boolean
        get() = getValue(Companion.screenKeepOnKey, true)
        set(value) {
            setValue(Companion.screenKeepOnKey, value)
        }

    /**
     * 判斷是否為登入狀態
     * @see AuthType
     */
    var userAuthType: AuthType
        get() {
            // An unset key reads as 0 and is then matched like any stored value.
            val authValue = getValue(
                Companion.userAuthType,
                0
            )
            // A value matching no AuthType falls back to AuthType.UNKNOWN.
            return AuthType.values().firstOrNull { it.value == authValue }
                ?: AuthType.UNKNOWN
        }
        set(authType) = setValue(Companion.userAuthType, authType.value)

    var lastOpenAppTime: Long
        get() = getValue(Companion.lastOpenAppTime, System.currentTimeMillis())
        set(value) {
            setValue(Companion.lastOpenAppTime, value)
        }

    var expiredDate: String
        get() {
            // "-" stands for no expiry date saved.
            return getValue(Companion.expiredDate, "-")
        }
        set(value) {
            setValue(Companion.expiredDate, value)
        }

}
