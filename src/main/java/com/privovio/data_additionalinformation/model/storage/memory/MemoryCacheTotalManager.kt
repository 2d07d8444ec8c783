package com.privovio.data_additionalinformation.model.storage.memory

/**
 *
 * 負責所有 記憶體類型管理對象
 *
 * MemoryCacheAllManager: 訊息區全發送
 * MemoryCacheTargetManager: 訊息目標全發送
 * MemoryCacheMultipleManager: 訊息多種條件發送
 * MemoryCacheOtherQueryManager: 訊息透過其他API 觸發
 *
 */
interface MemoryCacheTotalManager :
    MemoryCacheAllManager,
    MemoryCacheTargetManager,
    MemoryCacheMultipleManager,
    MemoryCacheOtherQueryManager,
    MemoryCacheSignalManager
