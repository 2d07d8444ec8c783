/*
 * Binds the socket-and-API listener so onLatest receives a String-keyed map of Signal lists.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.Signal

interface AdditionalInformationSignalListener :
    AdditionalInformationWebSocketAndApiListener<Map<String, List<Signal>>>
