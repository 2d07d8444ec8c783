/*
 * Forwards a client information object to the repository for storage and returns the repository's
 * Result unchanged; no validation happens in this class.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

class UpdateClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    suspend operator fun invoke(clientInformation: ClientInformation): Result<Unit> {
        return clientInformationRepository.updateClientInformation(clientInformation)
    }
}
