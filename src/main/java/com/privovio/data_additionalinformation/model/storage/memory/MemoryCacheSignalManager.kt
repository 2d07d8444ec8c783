package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * 記憶體快取: 訊號, 以 channel + [CacheStrategy] 區分, 並以收到的即時訊號更新快取
 */
interface MemoryCacheSignalManager : AdditionalInformationSocketReceiver {

    /**
     * 清除所有快取
     */
    suspend fun clearSignal(payloads: List<Any>)

    /**
     * 刪除 [channels] 的快取
     */
    suspend fun deleteSignal(strategy: CacheStrategy, channels: List<String>)

    /**
     * 寫入快取, key 為 channel, 過期時間依 [strategy] 計算
     */
    suspend fun insertSignal(strategy: CacheStrategy, signalMap: Map<String, List<Signal>>)

    /**
     * [channel] 的快取是否過期, 沒有快取時也視為過期
     */
    suspend fun isExpiredSignal(channel: String, strategy: CacheStrategy): Boolean

    /**
     * 查詢快取, 沒有快取的 channel 不在結果中
     */
    suspend fun queryCacheSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>>
}
