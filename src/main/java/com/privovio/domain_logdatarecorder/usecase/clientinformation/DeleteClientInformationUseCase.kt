/*
 * Removes the stored client information by delegating to the repository and returning its Result
 * unchanged.
 */
package com.privovio.domain_logdatarecorder.usecase.clientinformation

import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

/**
 * delete client info
 */
class DeleteClientInformationUseCase(
    private val clientInformationRepository: ClientInformationRepository
) {
    suspend operator fun invoke(): Result<Unit> = clientInformationRepository.deleteClientInformation()
}
