/*
 * Models the subscription lifecycle of one additional-information type from a provider as four
 * sealed states, so a `when` over them can be exhaustive. Every state carries the type name,
 * provider type, column names, key path and value, and only Subscribed and DoingUnsubscribe add a
 * providerId.
 */
package com.privovio.domain_additionalinformation.data

/**
 * Each subclass overrides every open property and passes the same values up, so reads through the
 * base type see the subclass's values; omitted lists default to empty.
 */
sealed class AdditionalInformationSubscribeState(
    open val typeName: String,
    open val providerType: ProviderType,
    open val columnNames: List<String> = emptyList(),
    open val keyNamePath: List<String> = emptyList(),
    open val value: String = ""
) {
    class Subscribed(
        override val typeName: String,
        override val providerType: ProviderType,
        override val columnNames: List<String> = emptyList(),
        override val keyNamePath: List<String> = emptyList(),
        override val value: String = "",
        val providerId: Long
    ) : AdditionalInformationSubscribeState(
        typeName,
        providerType,
        columnNames,
        keyNamePath,
        value
    )

    class Unsubscribe(
        override val typeName: String,
        override val providerType: ProviderType,
        override val columnNames: List<String> = emptyList(),
        override val keyNamePath: List<String> = emptyList(),
        override val value: String = ""
    ) : AdditionalInformationSubscribeState(
        typeName,
        providerType,
        columnNames,
        keyNamePath,
        value
    )

    class DoingSubscribe(
        override val typeName: String,
        override val providerType: ProviderType,
        override val columnNames: List<String> = emptyList(),
        override val keyNamePath: List<String> = emptyList(),
        override val value: String = ""
    ) : AdditionalInformationSubscribeState(
        typeName,
        providerType,
        columnNames,
        keyNamePath,
        value
    )

    /**
     * Like Subscribed, it keeps providerId, which DoingSubscribe and Unsubscribe lack.
     */
    class DoingUnsubscribe(
        override val typeName: String,
        override val providerType: ProviderType,
        override val columnNames: List<String> = emptyList(),
        override val keyNamePath: List<String> = emptyList(),
        override val value: String = "",
        val providerId: Long
    ) : AdditionalInformationSubscribeState(
        typeName,
        providerType,
        columnNames,
        keyNamePath,
        value
    )
}
