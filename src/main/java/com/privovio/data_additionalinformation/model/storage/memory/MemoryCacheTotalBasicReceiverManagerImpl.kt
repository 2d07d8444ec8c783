/*
 * Routes every memory-cache operation of the combined manager interface to one of five
 * sub-managers, each built once in the constructor: the all-receiver, target-receiver, multiple,
 * other-query and signal managers. Each override is a single expression that forwards its
 * arguments unchanged, so this class adds no filtering, locking or expiry logic of its own. All
 * five share the one timeProvider and dispatcherProvider handed in here, and only the all and
 * target managers also receive configHelper. The family in a method's name (All, Target, Multiple,
 * OtherQuery or Signal) decides which sub-manager handles its clear, delete, insert, isExpired and
 * query calls.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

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
internal class MemoryCacheTotalBasicReceiverManagerImpl(
    configHelper: AdditionalInformationConfigHelper,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MemoryCacheTotalManager {

    /**
     * Built eagerly with the others when this class is constructed. It receives configHelper along
     * with the shared providers and serves every *All call below.
     */
    private val allReceiverManager = MemoryCacheAllReceiverManagerImpl(
        configHelper = configHelper,
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Also given configHelper. It serves each *Target call, keyed by typeKClass, keyNamePath,
     * value and processingSteps.
     */
    private val targetReceiverManager = MemoryCacheTargetReceiverManagerImpl(
        configHelper = configHelper,
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Takes no configHelper, only the shared time and dispatcher providers. It serves each
     * *Multiple call, which has the same argument shape as the Target family.
     */
    private val multipleManager = MemoryCacheMultipleManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Serves each *OtherQuery call, which keys on requestType, responseType and value rather than
     * on a key-name path.
     */
    private val otherQueryManager = MemoryCacheOtherQueryManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * Fifth delegate, not named in the class KDoc list. It serves the Signal family and is the
     * only one that receives onInformation.
     */
    private val signalManager = MemoryCacheSignalManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * The clear methods take a raw payload list and pass it on untouched. Which payloads are
     * recognised, and what an empty list does, is decided by each sub-manager rather than here.
     */
    override suspend fun clearAll(payloads: List<Any>) =
        allReceiverManager.clearAll(payloads = payloads)

    /**
     * Clears only signalManager's side, so a signal clear never reaches the all, target, multiple
     * or other-query managers.
     */
    override suspend fun clearSignal(payloads: List<Any>) =
        signalManager.clearSignal(payloads = payloads)

    override suspend fun clearOtherQuery(payloads: List<Any>) =
        otherQueryManager.clearOtherQuery(payloads = payloads)

    override suspend fun clearMultiple(payloads: List<Any>) =
        multipleManager.clearMultiple(payloads = payloads)

    override suspend fun clearTarget(payloads: List<Any>) =
        targetReceiverManager.clearTarget(payloads = payloads)

    /**
     * The return type is inferred from the delegate call. Changing the sub-manager's signature
     * therefore changes this override's type, and the build fails if it no longer fits
     * MemoryCacheTotalManager.
     */
    override suspend fun deleteAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
    ) = allReceiverManager.deleteAll(
        strategy = strategy,
        typeKClass = typeKClass,
        processingSteps = processingSteps,
    )

    /**
     * Signal calls pass arguments by position. Here channels and strategy have different types, so
     * swapping them in the delegate's signature fails at compile time rather than misrouting
     * values.
     */
    override suspend fun deleteSignal(strategy: CacheStrategy, channels: List<String>) =
        signalManager.deleteSignal(strategy, channels)

    /**
     * All six parts are forwarded by name. Reordering parameters in otherQueryManager cannot
     * silently swap the three String arguments requestType, responseType and value.
     */
    override suspend fun deleteOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = otherQueryManager.deleteOtherQuery(
        typeKClass = typeKClass,
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Same parameter list as deleteTarget but routed to multipleManager. A call made through the
     * wrong family reaches a different sub-manager and leaves the intended entries alone.
     */
    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = multipleManager.deleteMultiple(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Routed to targetReceiverManager, which shares configHelper with the all-receiver manager.
     */
    override suspend fun deleteTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = targetReceiverManager.deleteTarget(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * informationList is handed over exactly as given. An empty list is forwarded like any other,
     * and its handling belongs to allReceiverManager.
     */
    override suspend fun insertAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) =
        allReceiverManager.insertAll(
            strategy = strategy,
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            informationList = informationList
        )

    /**
     * signalMap has the same Map<String, List<Signal>> shape that queryCacheSignal returns, and it
     * is passed on whole to signalManager.
     */
    override suspend fun insertSignal(strategy: CacheStrategy, signalMap: Map<String, List<Signal>>) = signalManager.insertSignal(strategy, signalMap)

    /**
     * The OtherQuery insert adds informationList after the same six key arguments used by
     * deleteOtherQuery, isExpiredOtherQuery and queryOtherQuery.
     */
    override suspend fun insertOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = otherQueryManager.insertOtherQuery(
        typeKClass = typeKClass,
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
        informationList = informationList
    )

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = multipleManager.insertMultiple(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
        informationList = informationList
    )

    /**
     * Named arguments keep keyNamePath and value from being mixed up, even though value sits next
     * to other parameters.
     */
    override suspend fun insertTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = targetReceiverManager.insertTarget(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy,
        informationList = informationList
    )

    /**
     * Like every isExpired method here, the answer comes entirely from the delegate. This class
     * keeps no timestamps or entries of its own.
     */
    override suspend fun isExpiredAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ) = allReceiverManager.isExpiredAll(
        strategy = strategy,
        typeKClass = typeKClass,
        processingSteps = processingSteps
    )

    /**
     * One of only two overrides with a declared return type. The explicit Boolean fixes the
     * contract, so the build fails if signalManager's result type ever changes.
     */
    override suspend fun isExpiredSignal(channel: String, strategy: CacheStrategy): Boolean = signalManager.isExpiredSignal(channel, strategy)

    /**
     * Expiry for other-query entries is checked with the same six key arguments used to insert
     * them.
     */
    override suspend fun isExpiredOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = otherQueryManager.isExpiredOtherQuery(
        typeKClass = typeKClass,
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = multipleManager.isExpiredMultiple(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    override suspend fun isExpiredTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = targetReceiverManager.isExpiredTarget(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Incoming information reaches only signalManager. The all, target, multiple and other-query
     * managers are not notified through this class.
     */
    override suspend fun onInformation(information: AdditionalInformation) = signalManager.onInformation(information)

    /**
     * Reads are forwarded with the same strategy, typeKClass and processingSteps arguments that
     * insertAll accepts.
     */
    override suspend fun queryAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
    ) = allReceiverManager.queryAll(
        strategy = strategy,
        typeKClass = typeKClass,
        processingSteps = processingSteps,
    )

    /**
     * The declared Result type fixes what callers receive. This method adds no exception handling
     * of its own, so any failure behaviour comes from signalManager.
     */
    override suspend fun queryCacheSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> = signalManager.queryCacheSignal(channels, strategy)

    /**
     * Query results for this family come straight from otherQueryManager, with no merging with the
     * other sub-managers.
     */
    override suspend fun queryOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = otherQueryManager.queryOtherQuery(
        typeKClass = typeKClass,
        requestType = requestType,
        responseType = responseType,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Same routing as the other Multiple methods, so queries, inserts and deletes for this family
     * all touch multipleManager alone.
     */
    override suspend fun queryMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = multipleManager.queryMultiple(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )

    /**
     * Last delegation. The result type is inferred from targetReceiverManager.queryTarget, as it
     * is for the other inferred overrides.
     */
    override suspend fun queryTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = targetReceiverManager.queryTarget(
        typeKClass = typeKClass,
        keyNamePath = keyNamePath,
        value = value,
        processingSteps = processingSteps,
        strategy = strategy
    )
}
