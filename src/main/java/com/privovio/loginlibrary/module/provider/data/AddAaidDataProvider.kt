/*
 * Reads the stored aaid and submits it through CommonWeb, reporting only success or failure.
 */
package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

/**
 * 將儲存的aaid送至後端。
 * */
class AddAaidDataProvider(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val commonWeb: CommonWeb
) :
    AddAaidProvider {
    override suspend fun addAaid(): Result<Unit> {
        val aaid: String = sharedPreferenceManager.aaid

        // Result.map turns a success into Unit and passes a failure through unchanged.
        return commonWeb.addDeviceIdentification(aaid)
            .map { Unit }
    }
}
