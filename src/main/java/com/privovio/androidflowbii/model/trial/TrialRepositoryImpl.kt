/*
 * Implements TrialRepository by passing each trial-time check straight to the injected TrialWeb.
 */
package com.privovio.androidflowbii.model.trial

import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody

class TrialRepositoryImpl(private val trialWeb: TrialWeb) : TrialRepository {

    override suspend fun checkTrialTime(trialKey: String): Result<CheckTrialTimeResponseBody> {
        // Failures come back inside the Result exactly as TrialWeb reports them.
        return trialWeb.checkTrialTime(trialKey)
    }
}
