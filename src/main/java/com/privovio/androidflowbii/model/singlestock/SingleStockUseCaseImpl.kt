/*
 * Builds, for one stock key, the list of signal categories it currently meets and publishes that
 * list on a replaying shared flow. Each request cancels any earlier one, then fetches four sources
 * in parallel on a supervised background scope: an attention list, category signals, and two
 * day-trading target lists turned into signals keyed by their Dtno number. Failed sources are
 * dropped, matching signals are reduced to channel ids, and SingleStockCategory maps those ids to
 * categories. Subscribe and unsubscribe go straight to the signal repository.
 */
package com.privovio.androidflowbii.model.singlestock

import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepositoryImpl
import com.privovio.androidflowbii.model.dtno.Dtno
import com.privovio.androidflowbii.model.dtno.DtnoRepository
import com.privovio.domain_additionalinformation.data.Signal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SingleStockUseCaseImpl(
    private val signalRepository: SignalRepository,
    private val dtnoRepository: DtnoRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : SingleStockUseCase {
    /**
     * SupervisorJob keeps one failed request from cancelling the whole scope, so later calls can
     * still launch.
     */
    private val scope = CoroutineScope(context = defaultDispatcher + SupervisorJob())

    /**
     * Volatile so that a call made on another thread sees the latest job to cancel.
     */
    @Volatile
    private var categoryJob: Job? = null

    /**
     * replay = 1 lets a collector that starts late get the last emitted list at once.
     */
    private val mutableSignalFlow = MutableSharedFlow<List<SingleStockCategory>>(replay = 1)
    override val signalFlow: Flow<List<SingleStockCategory>>
        get() = mutableSignalFlow


    /**
     * Returns as soon as the work is launched; the result arrives only through signalFlow.
     */
    override suspend fun getStockCategory(commKey: String) {
        categoryJob?.cancel()
        categoryJob = scope.launch {
            val list =
                listOf(
                    async { dtnoRepository.getStockAttentionList() },
                    async { signalRepository.getStockCategorySignal() },
                    async {
                        // 操作當沖
                        dtnoRepository.getBuyAndSellList().mapCatching { targets ->
                            val dtnoNumber = Dtno.BUY_AND_SELL_DAY_TRADING.dtnoNumber
                                .toString()
                            // Every stock in the target list counts as meeting the signal and is
                            // stamped with the current time, so it matches the shape of a
                            // repository signal under this channel.
                            mapOf(
                                dtnoNumber to targets.map { target ->
                                    Signal(
                                        commKey = target.stockKey,
                                        channelId = dtnoNumber,
                                        isMeet = true,
                                        signalTime = System.currentTimeMillis()
                                    )
                                }
                            )
                        }
                    },
                    async {
                        // 買進當沖
                        dtnoRepository.getBuyFirstList().mapCatching { targets ->
                            val dtnoNumber = Dtno.BUY_FIRST_DAY_TRADING.dtnoNumber
                                .toString()
                            mapOf(
                                dtnoNumber to targets.map { target ->
                                    Signal(
                                        commKey = target.stockKey,
                                        channelId = dtnoNumber,
                                        isMeet = true,
                                        signalTime = System.currentTimeMillis()
                                    )
                                }
                            )
                        }

                    }
                )

            // Each async gives a Result; a failed source becomes null and is dropped, so the rest
            // still count. For example, if the buy-first call fails, only the other three maps are
            // merged.
            val signals = list.awaitAll()
                .mapNotNull { it.getOrNull() }
                .flatMap {
                    it.values
                }.flatten()
                .filter {
                    // Keeps only met signals for the requested key; a key found in the
                    // buy-and-sell list yields that Dtno number as a channel id.
                    it.commKey == commKey && it.isMeet
                }

            val channelIds = signals.map {
                it.channelId
            }

            val signalCategory = SingleStockCategory.getSignalCategory(channelIds)

            // Each call emits a fresh list; a newer call cancels the previous one, so only the
            // latest stock's list is emitted and replayed.
            ensureActive()
            mutableSignalFlow.emit(signalCategory)
        }
    }

    override suspend fun subscribe(listener: SignalRepositoryImpl.TestCaseSignalListener) {
        signalRepository.subscribe(listener = listener)
    }

    override suspend fun unsubscribe() {
        signalRepository.unsubscribe()
    }
}
