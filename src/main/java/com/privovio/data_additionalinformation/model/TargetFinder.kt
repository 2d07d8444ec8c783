/*
 * Declares how a string target is derived from an AdditionalInformation instance.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface TargetFinder {

    /**
     * Get [AdditionalInformation] target.
     */
    fun getTarget(information: AdditionalInformation): String
}
