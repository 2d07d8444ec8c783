/*
 * Gives the socket-and-API listener a concrete type, a list of AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationOtherQueryListener :
    AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
