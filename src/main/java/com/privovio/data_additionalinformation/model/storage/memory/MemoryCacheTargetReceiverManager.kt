package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver

/**
 * [MemoryCacheTargetManager] 並以收到的即時資訊更新快取
 */
interface MemoryCacheTargetReceiverManager : MemoryCacheTargetManager, AdditionalInformationSocketReceiver
