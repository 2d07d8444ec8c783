/*
 * Uses a Signal's commKey as its target; any other AdditionalInformation subtype throws
 * ClassCastException at the cast.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

class SignalTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String {
        return (information as Signal).commKey
    }
}
