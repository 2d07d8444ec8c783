/*
 * Sets the socket-and-API listener's generic data type to a list of AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationTargetListener :
    AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
