package com.privovio.domain_additionalinformation.model

/**
 * 訂閱資訊監聽器, 因 [T] 為泛型, 實做時需注意型別
 */
interface AdditionalInformationWebSocketAndApiListener<T> :
    AdditionalInformationWebSocketListener, ApiResponse<T>
