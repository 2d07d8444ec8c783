/*
 * Fixes the combined socket-and-API listener's data type to a list of AdditionalInformation.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationAllListener :
    AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>
