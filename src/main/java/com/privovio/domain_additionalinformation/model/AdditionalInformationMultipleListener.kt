/*
 * Binds the socket-and-API listener so onLatest receives a list of AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationMultipleListener :
    AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
