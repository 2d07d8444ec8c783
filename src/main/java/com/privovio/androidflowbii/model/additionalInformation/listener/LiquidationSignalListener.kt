/*
 * Listens for LiquidationSignal information and, when a signal for the TSE market arrives, clears
 * stored stock commodity, stock calculation and liquidation signal data, then runs the optional
 * clean callback. It does this through repositories looked up from the Koin root scope. Callers
 * start it with subscribe, which records the use case so failed subscriptions can be retried, and
 * stop it with unSubscribe, which also cancels a pending retry. Callbacks run in coroutines on a
 * scope built from Dispatchers.Default plus the supplied context. Failed subscriptions are retried
 * up to RETRY_COUNT times, and the counter resets on a successful subscription.
 */
package com.privovio.androidflowbii.model.additionalInformation.listener

import com.privovio.androidflowbii.di.COMMODITY_QUALIFIER
import com.privovio.androidflowbii.di.LIQUIDATION_SIGNAL_QUALIFIER
import com.privovio.androidflowbii.di.STOCK_CALCULATION_QUALIFIER
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.LiquidationSignal
import com.privovio.domain_additionalinformation.data.MarketType
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearAllUseCase
import com.privovio.domain_additionalinformation.usecase.ClearSignalUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class LiquidationSignalListener(
    private val onCleanAction: (suspend () -> Unit)?,
    private val onSubscribeFailedAction: (suspend () -> Unit)? = null,
    private val onSubscribedAction: (suspend () -> Unit)? = null,
    private val onErrorAction: (suspend () -> Unit)? = null,
    context: CoroutineContext = EmptyCoroutineContext,
) : AdditionalInformationWebSocketListener {

    /**
     * Counts failed subscribe attempts since the last success; only onSubscribed resets it to
     * zero.
     */
    private var failedSubscribeCount = 0

    /**
     * Each failure overwrites this with the newest delayed retry, so unSubscribe can cancel only
     * that one.
     */
    private var retryJob: Job? = null

    /**
     * Set by subscribe and cleared by onError, so a retry after an error builds a fresh use case
     * from Koin.
     */
    private var subscribeUseCase: SubscribeUseCase? = null

    /**
     * SupervisorJob(context[Job]) parents the scope to the caller's Job when there is one, so
     * cancelling the caller cancels these launches, while one failing child does not cancel its
     * siblings.
     */
    private val scope = CoroutineScope(Dispatchers.Default + context + SupervisorJob(context[Job]))

    companion object {
        const val RETRY_COUNT = 3
        // 30000 ms, so each retry starts 30 seconds after its failure.
        const val RETRY_DELAY_MILLISECONDS = 30000L
    }

    override fun onInformation(information: AdditionalInformation) {
        when (information) {
            is LiquidationSignal -> {
                when (information.marketType) {
                    // Only TSE signals trigger clearing; other markets and other information types
                    // are ignored. Clearing finishes before onCleanAction runs because both share
                    // one coroutine.
                    MarketType.TSE -> {
                        scope.launch {
                            clearSubscriptionData()
                            onCleanAction?.invoke()
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    override fun onSubscribeFailed() {
        // The post-increment compares the old value: with RETRY_COUNT 3, failures seen at counts
        // 0, 1 and 2 schedule retries, while the fourth and later do not.
        if (failedSubscribeCount++ < RETRY_COUNT) {
            retryJob = scope.launch {
                delay(RETRY_DELAY_MILLISECONDS)

                // Koin's get throws if no binding for this qualifier exists, unlike the getOrNull
                // lookups in clearSubscriptionData.
                val safeSubscribeUseCase = subscribeUseCase
                    ?: KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                        qualifier = LIQUIDATION_SIGNAL_QUALIFIER,
                        parameters = null
                    )
                        .let { SubscribeUseCase(it) }

                subscribe(
                    liquidationSignalSubscribeUseCase = safeSubscribeUseCase
                )

                // Runs after the retry's subscribe call returns, not at the moment of the failure.
                onSubscribeFailedAction?.invoke()
            }
        }
    }

    override fun onSubscribed() {
        failedSubscribeCount = 0
        scope.launch {
            onSubscribedAction?.invoke()
        }
    }

    override fun onError(throwable: Throwable) {
        subscribeUseCase = null
        scope.launch {
            onErrorAction?.invoke()
        }
    }

    fun subscribe(
        liquidationSignalSubscribeUseCase: SubscribeUseCase,
    ) {
        // Stored before invoking so onSubscribeFailed can reuse it for retries.
        subscribeUseCase = liquidationSignalSubscribeUseCase
        liquidationSignalSubscribeUseCase(
            listener = this,
            typeKClass = LiquidationSignal::class,
            providerType = ProviderType.I_REALTIME_PROVIDER
        )
    }

    fun unSubscribe(
        liquidationSignalUnsubscribeUseCase: UnsubscribeUseCase,
    ) {
        // Cancelling first stops a delayed retry from resubscribing after this unsubscribe.
        retryJob?.cancel()
        liquidationSignalUnsubscribeUseCase(
            listener = this,
            typeKClass = LiquidationSignal::class,
            providerType = ProviderType.I_REALTIME_PROVIDER
        )
    }

    /**
     * Runs three independent clears, each skipped silently when getOrNull finds no repository for
     * its qualifier. The commodity repository clears both StockCalculation and StockCommodity
     * data.
     */
    private suspend fun clearSubscriptionData() {

        // Clean StockCommodity After Receive Liquidation
        KoinJavaComponent.getKoin().scopeRegistry.rootScope
            .getOrNull<AdditionalInformationRepository>(
                qualifier = COMMODITY_QUALIFIER,
                parameters = null
            )
            ?.let { stockCommodityRepository ->
                listOf(
                    StockCalculation::class,
                    StockCommodity::class
                ).forEach { clazz ->
                    ClearAllUseCase(
                        stockCommodityRepository
                    )
                        .invoke(clazz)
                }
            }

        // Clean StockCalculation After Receive Liquidation
        KoinJavaComponent.getKoin().scopeRegistry.rootScope
            .getOrNull<AdditionalInformationRepository>(
                qualifier = STOCK_CALCULATION_QUALIFIER,
                parameters = null
            )
            ?.let { stockCalculationRepository ->
                ClearAllUseCase(
                    stockCalculationRepository
                )
                    .invoke(StockCalculation::class)

                // Besides clearing all StockCalculation data, this repository also has its targets
                // cleared.
                ClearTargetUseCase(
                    stockCalculationRepository
                )
                    .invoke(StockCalculation::class)
            }

        // Clean LiquidationSignal
        KoinJavaComponent.getKoin().scopeRegistry.rootScope
            .getOrNull<AdditionalInformationRepository>(
                qualifier = LIQUIDATION_SIGNAL_QUALIFIER,
                parameters = null
            )
            ?.let { LiquidationSignalRepository ->
                ClearSignalUseCase(
                    LiquidationSignalRepository
                )
                    .invoke(emptyList())
            }
    }
}
