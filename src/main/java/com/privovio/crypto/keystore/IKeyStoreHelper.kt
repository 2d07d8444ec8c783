/*
 * Declares blocking and suspending operations to store text under a key set and read it back; the
 * blocking ones are marked for worker threads.
 */
package com.privovio.crypto.keystore

import androidx.annotation.WorkerThread
import com.privovio.crypto.variable.SecurityKeySet

interface IKeyStoreHelper {
    @WorkerThread
    fun storeText(keySet: SecurityKeySet, input: String)

    suspend fun storeTextAsync(keySet: SecurityKeySet, input: String)


    @WorkerThread
    fun getStoreText(keySet: SecurityKeySet): String


    suspend fun getStoreTextAsync(keySet: SecurityKeySet): String?
}
