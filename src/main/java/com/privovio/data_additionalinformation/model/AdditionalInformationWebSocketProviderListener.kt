package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.ProviderType

/**
 * Told when a provider needs the socket to send a subscribe or unsubscribe request.
 */
interface AdditionalInformationWebSocketProviderListener {

    /**
     * Notify listener should subscribe with params.
     *
     * @param typeName type name relative with info.
     * @param providerType provider type.
     * @param keyNamePath key name path.
     * @param columnNames column name data requested
     * @param value
     */
    @Throws(InterruptedException::class)
    fun onSubscribe(
        typeName: String,
        providerType: ProviderType,
        keyNamePath: List<String>,
        columnNames: List<String>,
        value: String
    )

    /**
     * Notify listener that provider socket should unsubscribe.
     *
     * @param providerId
     */
    @Throws(InterruptedException::class)
    fun onUnsubscribe(providerId: Long)
}
