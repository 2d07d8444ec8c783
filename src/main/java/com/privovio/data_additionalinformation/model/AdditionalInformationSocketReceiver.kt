/*
 * Declares a suspending callback that receives AdditionalInformation delivered from the socket.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Receives [AdditionalInformation] from the socket.
 */
interface AdditionalInformationSocketReceiver {

    suspend fun onInformation(information: AdditionalInformation)

}
