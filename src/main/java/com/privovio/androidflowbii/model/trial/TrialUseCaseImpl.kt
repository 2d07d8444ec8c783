/*
 * Fulfils TrialUseCase by passing each check to the injected TrialRepository, with no logic of its
 * own.
 */
package com.privovio.androidflowbii.model.trial

import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody

class TrialUseCaseImpl(private val trailRepository: TrialRepository) : TrialUseCase {

    override suspend fun checkTrialTime(trialKey: String): Result<CheckTrialTimeResponseBody> {
        return trailRepository.checkTrialTime(trialKey)
    }
}
