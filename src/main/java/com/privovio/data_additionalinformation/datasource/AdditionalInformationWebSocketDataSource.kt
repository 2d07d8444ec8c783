/*
 * Entry point for the websocket side: it extends WebSocketListener and adds subscription control.
 * Subscribe, unsubscribe and getState all take the same key: a type class, a provider type, and an
 * optional key path and value. Register attaches a data receiver to a source type class, and reset
 * zeroes the subscribed state.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.websocket.WebSocketListener
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlin.reflect.KClass

/**
 * Web socket 入口點
 */
interface AdditionalInformationWebSocketDataSource :
    WebSocketListener {

    /**
     * Looks up the subscription state using the same key arguments as subscribe and unsubscribe,
     * with the same defaults for the key path and value.
     */
    fun getState(
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    ): AdditionalInformationSubscribeState

    /**
     * 訂閱服務
     */
    fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    )

    /**
     * 取消訂閱
     */
    fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = ""
    )

    /**
     * 註冊資料處理器到 websocket
     */
    fun register(typeKClass: KClass<*>, receiver: AdditionalInformationSocketReceiver)

    /**
     * 將 subscribed 狀態歸零
     */
    fun reset()
}
