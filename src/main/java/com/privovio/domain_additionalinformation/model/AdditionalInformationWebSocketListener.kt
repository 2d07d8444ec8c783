package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 訂閱狀態與訂閱資訊監聽器
 */
interface AdditionalInformationWebSocketListener {

    /**
     * 訂閱成功
     */
    fun onSubscribed()

    /**
     * 訂閱失敗
     */
    fun onSubscribeFailed()

    /**
     * 收到補充資訊, [information] 為補充資訊
     */
    fun onInformation(information: AdditionalInformation)

    /**
     * 過程中, 拋出錯誤
     */
    fun onError(throwable: Throwable)
}
