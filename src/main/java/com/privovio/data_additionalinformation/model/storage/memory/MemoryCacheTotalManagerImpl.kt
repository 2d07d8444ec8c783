/*
 * Routes every memory-cache operation through one object. Each override passes its arguments by
 * name to exactly one of five sub-managers and returns that sub-manager's result unchanged. The
 * five sub-managers are split by kind of lookup: all, target, multiple, other query and signal.
 * All five are built in this class's initializers from the same time provider and dispatcher
 * provider, so they share that one pair of provider objects. Callers get the object through
 * getInstance, which creates it lazily on the first call and returns the same instance on every
 * later call.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * 統合版本
 */
class MemoryCacheTotalManagerImpl private constructor(
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider
) : MemoryCacheTotalManager,
    MemoryCacheAllManager,
    MemoryCacheTargetManager,
    MemoryCacheMultipleManager,
    MemoryCacheOtherQueryManager,
    MemoryCacheSignalManager {

    /**
     * Created once per facade and owned by it, this receives the all family: clearAll, deleteAll,
     * insertAll, isExpiredAll and queryAll. It and the four managers below are handed the same two
     * provider references, not separate objects.
     */
    private val allManager = MemoryCacheAllManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Receives the target family, which is keyed by type, key name path, value, processing steps
     * and strategy.
     */
    private val targetManager = MemoryCacheTargetManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Receives the multiple family. Its arguments have the same shape as the target family, so
     * which manager a call reaches depends only on the method name, never on the argument values.
     */
    private val multipleManager = MemoryCacheMultipleManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Receives the other query family, whose key adds a request type string and a response type
     * string to the value.
     */
    private val otherQueryManager = MemoryCacheOtherQueryManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )
    /**
     * Receives the signal family, which is keyed by channel names rather than by a type class. It
     * is also the only manager that receives onInformation.
     */
    private val signalManager = MemoryCacheSignalManagerImpl(
        timeProvider = timeProvider,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * Each of the five clear methods forwards its payload list untouched. The payloads are typed
     * as Any, so what they mean is decided by the sub-manager that receives them.
     */
    override suspend fun clearAll(payloads: List<Any>) {
        allManager.clearAll(payloads)
    }

    override suspend fun clearMultiple(payloads: List<Any>) {
        multipleManager.clearMultiple(payloads)
    }

    override suspend fun clearOtherQuery(payloads: List<Any>) {
        otherQueryManager.clearOtherQuery(payloads)
    }

    override suspend fun clearSignal(payloads: List<Any>) {
        signalManager.clearSignal(payloads)
    }

    override suspend fun clearTarget(payloads: List<Any>) {
        targetManager.clearTarget(payloads)
    }

    /**
     * For every family, delete, insert, isExpired and query forward their key arguments by name.
     * Because of this, a difference in parameter order between the interface and the sub-manager
     * cannot swap two values of the same type.
     */
    override suspend fun deleteAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ) {
        allManager.deleteAll(
            strategy = strategy,
            typeKClass = typeKClass,
            processingSteps = processingSteps
        )
    }

    override suspend fun deleteMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        multipleManager.deleteMultiple(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Here requestType, responseType and value are all Strings. Passing them by name keeps, for
     * example, a request type of "A" from landing in the value slot.
     */
    override suspend fun deleteOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        otherQueryManager.deleteOtherQuery(
            typeKClass = typeKClass,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Deletes by a list of channels and takes no type class or processing steps, unlike the other
     * four delete methods.
     */
    override suspend fun deleteSignal(strategy: CacheStrategy, channels: List<String>) {
        signalManager.deleteSignal(strategy = strategy, channels = channels)
    }

    override suspend fun deleteTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        targetManager.deleteTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * The information list is passed straight through, with no filtering, copying or expiry
     * stamping in this class.
     */
    override suspend fun insertAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) {
        allManager.insertAll(
            strategy = strategy,
            typeKClass = typeKClass,
            processingSteps = processingSteps,
            informationList = informationList
        )
    }

    override suspend fun insertMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        multipleManager.insertMultiple(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            informationList = informationList
        )
    }

    override suspend fun insertOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        otherQueryManager.insertOtherQuery(
            typeKClass = typeKClass,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            informationList = informationList
        )
    }

    /**
     * Signals arrive already grouped by channel, as a map from channel name to that channel's
     * signals.
     */
    override suspend fun insertSignal(
        strategy: CacheStrategy,
        signalMap: Map<String, List<Signal>>
    ) {
        signalManager.insertSignal(strategy = strategy, signalMap = signalMap)
    }

    override suspend fun insertTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        targetManager.insertTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            informationList = informationList
        )
    }

    /**
     * The expiry answer comes directly from the sub-manager; the facade neither caches it nor
     * combines it with anything.
     */
    override suspend fun isExpiredAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean {
        return allManager.isExpiredAll(
            strategy = strategy,
            typeKClass = typeKClass,
            processingSteps = processingSteps
        )
    }

    override suspend fun isExpiredMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return multipleManager.isExpiredMultiple(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    override suspend fun isExpiredOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return otherQueryManager.isExpiredOtherQuery(
            typeKClass = typeKClass,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Checks one channel at a time, while deleteSignal and queryCacheSignal take a list of
     * channels.
     */
    override suspend fun isExpiredSignal(channel: String, strategy: CacheStrategy): Boolean {
        return signalManager.isExpiredSignal(channel = channel, strategy = strategy)
    }

    override suspend fun isExpiredTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return targetManager.isExpiredTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Only the signal manager is notified of incoming information, so the other four managers
     * never see it through this path.
     */
    override suspend fun onInformation(information: AdditionalInformation) {
        signalManager.onInformation(information = information)
    }

    override suspend fun queryAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation> {
        return allManager.queryAll(
            strategy = strategy,
            typeKClass = typeKClass,
            processingSteps = processingSteps
        )
    }

    /**
     * This is the only query that returns a Result. A failure from the signal manager reaches the
     * caller as that Result, and this method does not throw it.
     */
    override suspend fun queryCacheSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        return signalManager.queryCacheSignal(channels = channels, strategy = strategy)
    }

    override suspend fun queryMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return multipleManager.queryMultiple(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    override suspend fun queryOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return otherQueryManager.queryOtherQuery(
            typeKClass = typeKClass,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    override suspend fun queryTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return targetManager.queryTarget(
            typeKClass = typeKClass,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
    }

    /**
     * Holds the single facade that getInstance hands out.
     */
    companion object {
        /**
         * Volatile makes an instance written by one thread visible to other threads that read it
         * on the unlocked fast path.
         */
        @Volatile
        private var instance: MemoryCacheTotalManager? = null

        /**
         * The arguments are used only when no instance exists yet. For example, if the first call
         * is getInstance(fakeTime), a later getInstance() still returns the object built with
         * fakeTime. Default values are evaluated on each call that omits them, even when the
         * result is then discarded.
         */
        fun getInstance(
            timeProvider: TimeProvider = TimeProviderImpl(),
            dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
        ): MemoryCacheTotalManager {
            // The fast path reads the field without locking. Only when it is null does the thread
            // lock the companion object.
            return instance ?: synchronized(this) {
                // The second check inside the lock means that when two threads both see null, the
                // second one to enter finds the first one's object instead of building another.
                instance ?: MemoryCacheTotalManagerImpl(
                    timeProvider = timeProvider,
                    dispatcherProvider = dispatcherProvider
                ).apply {
                    // The instance is stored inside apply before it is returned, so the stored
                    // object and the returned object are always the same.
                    instance = this
                }
            }
        }
    }
}
