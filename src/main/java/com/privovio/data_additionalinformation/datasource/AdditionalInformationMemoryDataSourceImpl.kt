/*
 * Exposes one data source whose reads go through five getter objects, each covering one kind of
 * query: all items, a target, multiple items, other queries and signals. The class body declares
 * no members of its own; Kotlin interface delegation forwards every call on a getter interface to
 * the matching getter. The secondary constructor wires every getter to the same dispatcher
 * provider, cache manager and fallback source, so cache state is held in one manager rather than
 * split per getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl

/**
 * The primary constructor accepts ready-made getters, which lets each be replaced independently.
 * In the secondary constructor, the default totalManager is computed from the timeProviderImpl and
 * dispatcherProvider arguments, so passing a custom time provider changes the default manager but
 * nothing else, since no getter receives it directly. Only the signal getter also gets
 * webSocketDataSource. Because otherSource has no default and comes after defaulted parameters,
 * callers relying on the defaults must pass it by name.
 */
class AdditionalInformationMemoryDataSourceImpl(
    private val allGetter: AdditionalInformationAllGetter,
    private val targetGetter: AdditionalInformationTargetGetter,
    private val multipleGetter: AdditionalInformationMultipleGetter,
    private val otherQueryGetter: AdditionalInformationOtherQueryGetter,
    private val signalGetter: AdditionalInformationSignalGetter,
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter by allGetter,
    AdditionalInformationTargetGetter by targetGetter,
    AdditionalInformationMultipleGetter by multipleGetter,
    AdditionalInformationOtherQueryGetter by otherQueryGetter,
    AdditionalInformationSignalGetter by signalGetter {

    /**
     * Builds every getter from the shared dispatcher, cache manager and fallback data source.
     *
     * @param webSocketDataSource Data source for signals received over a WebSocket.
     * @param dispatcherProvider Provides the dispatchers used by the getters.
     * @param timeProviderImpl Provides the current time.
     * @param totalManager Memory cache manager shared by all getters.
     * @param otherSource Data source the getters fall back to.
     */
    constructor(
        webSocketDataSource: AdditionalInformationWebSocketDataSource,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
        timeProviderImpl: TimeProvider = TimeProviderImpl(),
        totalManager: MemoryCacheTotalManager = MemoryCacheTotalManagerImpl.getInstance(
            timeProviderImpl,
            dispatcherProvider
        ),
        otherSource: AdditionalInformationDataSource
    ) : this(
        allGetter = AdditionalInformationAllGetterImpl(
            dispatcherProvider = dispatcherProvider,
            cacheManagerAll = totalManager,
            allGetter = otherSource
        ),
        targetGetter = AdditionalInformationTargetGetterImpl(
            dispatcherProvider = dispatcherProvider,
            memoryCacheTargetManager = totalManager,
            targetGetter = otherSource
        ),
        multipleGetter = AdditionalInformationMultipleGetterImpl(
            dispatcherProvider = dispatcherProvider,
            memoryCacheManager = totalManager,
            multipleGetter = otherSource
        ),
        otherQueryGetter = AdditionalInformationOtherQueryGetterImpl(
            dispatcherProvider = dispatcherProvider,
            cacheManagerOtherQuery = totalManager,
            otherQueryGetter = otherSource
        ),
        signalGetter = AdditionalInformationSignalGetterImpl(
            webSocketDataSource = webSocketDataSource,
            dispatcherProvider = dispatcherProvider,
            cacheManagerSignal = totalManager,
            signalGetter = otherSource
        )
    )
}
