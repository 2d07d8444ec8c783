/*
 * Use-case contract for checking trial time by trial key, wrapped in a Result.
 */
package com.privovio.androidflowbii.model.trial

import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody

interface TrialUseCase {

    suspend fun checkTrialTime(trialKey: String): Result<CheckTrialTimeResponseBody>
}
