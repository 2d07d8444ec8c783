package com.privovio.remoteconfig_library.model

import com.privovio.remoteconfig_library.model.config.AppConfig

/**
 * A class used to return fetch results.
 *
 * @property isSuccess Indicate whether get data from fetch success or not.
 * @property appConfig Data of app config.
 */
data class FetchAndActivateResult(
    val isSuccess : Boolean,
    val appConfig: AppConfig,
)
