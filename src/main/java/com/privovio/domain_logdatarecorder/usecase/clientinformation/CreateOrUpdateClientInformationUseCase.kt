/*
 * Works as an upsert for client information. It first reads the current record, then creates one
 * if none is found, or otherwise replaces it with a model built from the arguments.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform

class CreateOrUpdateClientInformationUseCase(
    private val createClientInformationUseCase: CreateClientInformationUseCase,
    private val updateClientInformationUseCase: UpdateClientInformationUseCase,
    private val getClientInformationUseCase: GetClientInformationUseCase
) {

    /**
     * process create & update
     */
    suspend operator fun invoke(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation> {
        // getOrNull also turns a failed read into null, so a lookup error is handled like a
        // missing record and takes the create path.
        val exist = getClientInformationUseCase().getOrNull()
        return if (exist == null) {
            createClientInformationUseCase(
                platform = platform,
                appVersion = appVersion,
                osVersion = osVersion,
                osName = osName,
                manufacturer = manufacturer,
                modelName = modelName,
                appId = appId
            )
        } else {
            val updateModel = ClientInformation(
                platform = platform,
                appVersion = appVersion,
                osName = osName,
                osVersion = osVersion,
                manufacturer = manufacturer,
                modelName = modelName,
                appId = appId
            )
            // getOrThrow makes an update failure throw out of this method instead of returning
            // Result.failure. On success the built model is returned, not a value read back from
            // storage.
            updateClientInformationUseCase(updateModel).getOrThrow()
            Result.success(updateModel)
        }
    }
}
