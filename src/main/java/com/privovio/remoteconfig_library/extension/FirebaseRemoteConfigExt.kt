/*
 * Reads a Firebase Remote Config value, picking getLong, getString, getBoolean or getDouble from
 * the key's declared type argument.
 */
package com.privovio.remoteconfig_library.extension

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType

internal inline fun <reified T> FirebaseRemoteConfig.getKeyValue(remoteConfigKey: RemoteConfigKey<T>): T {
    val keyName = remoteConfigKey.keyName

    // The key's class must directly extend a parameterized RemoteConfigKey, or this cast fails.
    val genericSuperclass = remoteConfigKey.javaClass.genericSuperclass as ParameterizedType

    // Generic arguments appear as boxed Java classes, so unsupported ones such as Integer throw.
    return when (genericSuperclass.actualTypeArguments[0]) {
        java.lang.Long::class.java -> getLong(keyName)
        java.lang.String::class.java -> getString(keyName)
        java.lang.Boolean::class.java -> getBoolean(keyName)
        java.lang.Double::class.java -> getDouble(keyName)
        else -> throw IllegalArgumentException("不支援的類型")
    } as T
}
