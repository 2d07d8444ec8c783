/*
 * Creates a client-information record by handing each device and app field straight to the
 * repository and returning its Result as is, with no checks or error wrapping of its own.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

/**
 * create client info use case
 */
class CreateClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {
    /**
     * process create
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
        // Named arguments keep the many String fields from being swapped by position, and any
        // repository failure comes back inside the returned Result.
        return clientInformationRepository.createClientInformation(
            platform = platform,
            appVersion = appVersion,
            osVersion = osVersion,
            osName = osName,
            manufacturer = manufacturer,
            modelName = modelName,
            appId = appId
        )
    }
}
