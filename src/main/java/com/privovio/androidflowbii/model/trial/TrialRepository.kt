/*
 * Declares one suspend call that checks trial time for a trial key and returns a Result.
 */
package com.privovio.androidflowbii.model.trial

import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody

interface TrialRepository {

    suspend fun checkTrialTime(trialKey: String): Result<CheckTrialTimeResponseBody>
}
