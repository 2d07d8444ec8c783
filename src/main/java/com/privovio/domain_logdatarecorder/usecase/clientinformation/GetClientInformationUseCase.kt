/*
 * Exposes one suspending call that returns the repository's client information, passing its Result
 * through unchanged so the caller decides how to handle failure.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

class GetClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {

    suspend operator fun invoke(): Result<ClientInformation> {
        return clientInformationRepository.getClientInformation()
    }
}
