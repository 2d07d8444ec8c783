/*
 * Asks AdditionalInformationRepository to reset its web socket. It takes no arguments, returns
 * nothing and keeps no state.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

class ResetWebSocketUseCase(
    private val repository: AdditionalInformationRepository
) {
    operator fun invoke() {
        repository.resetWebSocket()
    }
}
