/*
 * Holds one shared lenient Gson, built once when the companion object is first loaded.
 */
package com.privovio.data_logdatarecorder.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonSingleton {
    companion object {
        val INSTANCE: Gson = GsonBuilder()
            .setLenient()
            .create()
    }
}
