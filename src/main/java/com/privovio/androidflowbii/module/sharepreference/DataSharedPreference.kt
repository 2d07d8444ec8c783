/*
 * Stores counters, flags and per-key strategy lists in SharedPreferences. The two strategy maps
 * are saved as JSON through a Gson built in this class, which handles FilterObject values with
 * MenuContentInterfaceAdapter. Each map getter parses the stored string again on every read and
 * falls back to an empty map. Each setter overwrites the whole map.
 */
package com.privovio.androidflowbii.module.sharepreference

import android.content.SharedPreferences
import com.privovio.androidflowbii.model.filter.FilterObject
import com.privovio.androidflowbii.model.filter.Strategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class DataSharedPreference(sharedPreference: SharedPreferences, gson: Gson) :
    SharePreferenceBase(sharedPreference) {

    /**
     * This Gson, not the constructor argument, is what both strategy maps use. Registering
     * MenuContentInterfaceAdapter for FilterObject wraps those values with their class name, so
     * they can be read back as their concrete type.
     */
    private val gson = GsonBuilder().registerTypeAdapter(
        FilterObject::class.java,
        MenuContentInterfaceAdapter()
    ).create()

    companion object {
        // The key constants share names with the properties below, which is why the accessors
        // write Companion. to reach the strings.
        private const val isFirstOpenApp = "firstOpenApp"
        private const val clickCount = "clickCount"
        private const val intoSingleStockPage = "intoSingleStockPage"
        private const val startAppTimes = "startAppTimes"
        private const val openAppTimes = "openAppTimes"
        private const val keyLongShortOrdinal = "longShortOrdinal"
        private const val keyStrategyMapLong = "strategyMapLong"
        private const val keyStrategyMapShort = "strategyMapShort"
    }

    var openAppTimes: Int
        set(value) = setValue(Companion.openAppTimes, value)
        get() = getValue(Companion.openAppTimes, 0)

    var startAppTimes: Int
        set(value) = setValue(Companion.startAppTimes, value)
        get() = getValue(Companion.startAppTimes, 0)

    /**
     * The setter ignores the assigned value and always stores false. A read returns true only
     * until the first assignment of any kind.
     */
    var isFirstOpenApp: Boolean
        set(value) = setValue(Companion.isFirstOpenApp, false)
        get() = getValue(Companion.isFirstOpenApp, true)

    var clickCount: Int
        get() = getValue(Companion.clickCount, 0)
        set(value) {
            setValue(Companion.clickCount, value)
        }

    /**
     * 記錄按下進入單股畫面次數
     */
    var inSingleStockPageTimes: Int
        get() = getValue(Companion.intoSingleStockPage, 0)
        set(value) {
            setValue(Companion.intoSingleStockPage, value)
        }
    /**
     * Reads 0 when the key is unset.
     */
    var longShortOrdinal: Int
        get() = getValue(Companion.keyLongShortOrdinal, 0)
        set(value) {
            setValue(Companion.keyLongShortOrdinal, value)
        }

    /**
     * Reads go through the adapter-aware Gson field, so the stored JSON must have the shape that
     * Gson wrote.
     */
    var strategyMapLong: Map<String, List<Strategy>>
        get() {
            val strategyListString = getValue(Companion.keyStrategyMapLong, "")
            val type =
                object : TypeToken<Map<String, List<Strategy>>>() {}.type
            // Any exception while parsing, not only bad JSON syntax, becomes an empty map.
            val strategyMap = try {
                gson.fromJson<Map<String, List<Strategy>>>(
                    strategyListString,
                    type
                )
            } catch (ex: Exception) {
                emptyMap<String, List<Strategy>>()
            }
            // An unset key is an empty string, which Gson reads as null.
            return strategyMap ?: emptyMap()
        }
        set(strategyMap) {
            val strategyMapString = gson.toJson(strategyMap)
            setValue(Companion.keyStrategyMapLong, strategyMapString)
        }

    /**
     * Works the same way as strategyMapLong but under its own key, so the two maps never overwrite
     * each other.
     */
    var strategyMapShort: Map<String, List<Strategy>>
        get() {
            val strategyListString = getValue(Companion.keyStrategyMapShort, "")
            val type =
                object : TypeToken<Map<String, List<Strategy>>>() {}.type
            val strategyMap = try {
                gson.fromJson<Map<String, List<Strategy>>>(
                    strategyListString,
                    type
                )
            } catch (ex: Exception) {
                emptyMap<String, List<Strategy>>()
            }
            // An unset key is an empty string, which Gson reads as null.
            return strategyMap ?: emptyMap()
        }
        set(strategyMap) {
            val strategyMapString = gson.toJson(strategyMap)
            setValue(Companion.keyStrategyMapShort, strategyMapString)
        }

}
