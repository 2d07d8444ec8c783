/*
 * The stored copy is a JSON list of the map's values, and it is rebuilt into a map keyed by
 * StockKeyName.key when read back, so the original map keys are never written themselves.
 */
package com.privovio.cunstomgroup.model.stockkeyanme

import android.content.SharedPreferences
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.cunstomgroup.model.setting.GroupType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * Key-name map of the custom group kit. The remote source (webPlatformStickyParseWeb, the app's
 * network-backed KeyNameRepository) is asked first; the last map it gave for each group type is kept
 * in sharedPreferences and answers when the source fails.
 */
class KeyNameRepositoryImpl(
    private val webPlatformStickyParseWeb: KeyNameRepository,
    private val sharedPreferences: SharedPreferences,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : KeyNameRepository {

    private val gson = Gson()

    /**
     * One preference entry per group type, e.g. "stockKeyName_TW".
     */
    private fun preferenceKey(source: GroupType) = "stockKeyName_${source.name}"

    override suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>> {
        return withContext(dispatcher.io()) {
            // The write uses apply, so it is queued and the fresh map is returned without waiting
            // for the write to finish.
            webPlatformStickyParseWeb.getMap(source)
                .onSuccess { map ->
                    sharedPreferences.edit()
                        .putString(preferenceKey(source), gson.toJson(map.values.toList()))
                        .apply()
                }
                .recoverCatching { error ->
                    // Without a stored map the source's failure is returned as it is.
                    val json = sharedPreferences.getString(preferenceKey(source), null) ?: throw error
                    // Example: a stored list whose entries have keys A and B gives a two-entry map
                    // keyed A and B, and a repeated key keeps the later entry. A parse error
                    // becomes the returned failure.
                    gson.fromJson<List<StockKeyName>>(json, object : TypeToken<List<StockKeyName>>() {}.type)
                        .associateBy { it.key }
                }
        }
    }
}
