/*
 * Decides whether the user may view content and which page the screen should show, publishing both
 * through LiveData. checkTrialAuth grants access at once to users whose auth type is neither free
 * nor unknown. For other users it reads a trial key from remote config and asks the trial use case
 * for the remaining time. fetchStockCommodity registers a listener, and the first stock data map
 * it receives starts one collection of the turn-page shared flow. That collection maps each event
 * to a TurnPage against this map, while turnTo sets a page directly.
 */
package com.privovio.androidflowbii.view.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllData
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCaseImpl
import com.privovio.androidflowbii.model.remoteconfig.InAppReviewCondition
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.androidflowbii.model.trial.TrialUseCase
import com.privovio.androidflowbii.module.dynamiclink.TurnPage
import com.privovio.androidflowbii.module.dynamiclink.TurnPageSharedFlow
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BaseViewModel(
    private val stockCalculationUseCase: StockCalculationAllUseCase,
    private val turnPageSharedFlow: TurnPageSharedFlow,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val userInfoSharedPreference: UserInfoSharedPreference,
    private val trialUseCase: TrialUseCase,
    dataSharedPreference: DataSharedPreference
) : ViewModel() {

    private val _turnPage: MutableLiveData<TurnPage> = MutableLiveData()
    val turnPage: LiveData<TurnPage> = _turnPage

    /**
     * Stays empty until checkTrialAuth gets past the auth-type check.
     */
    private var trialKey: String = ""

    private val _hasAuth: MutableLiveData<Boolean> = MutableLiveData()
    val hasAuth: MutableLiveData<Boolean> = _hasAuth

    private val _inAppReviewCondition: MutableLiveData<InAppReviewCondition> = MutableLiveData()
    val inAppReviewCondition: MutableLiveData<InAppReviewCondition> = _inAppReviewCondition

    private fun isUnknownOrFreeAuth(): Boolean {
        // Reads the stored auth type on each call, so a changed value takes effect on the next
        // check.
        return userInfoSharedPreference.userAuthType == AuthType.UNKNOWN ||
                userInfoSharedPreference.userAuthType == AuthType.FREE
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun subscribeTurnPageFlow(data: Map<String, StockCalculationAllData>) {
        viewModelScope.launch {
            // Each event is resolved against the map captured here; maps delivered later never
            // reach this mapping.
            turnPageSharedFlow.turnPageFlow
                .map { TurnPage.getTurnPage(it, data) }
                .catch {  }
                .collect {
                    // Null results are skipped, leaving the current page unchanged.
                    if (it != null) {
                        _turnPage.value = it
                    }
                }
        }
    }

    // The turn page flow is subscribed only once, on the first stock commodity data
    private var subscribed = false

    fun checkTrialAuth() {
        viewModelScope.launch {
            //不是Free或Unknown權限，直接有權限查看
            if (isUnknownOrFreeAuth().not()) {
                // Users who are not free or unknown skip the remote-config and trial lookups.
                _hasAuth.value = true
                return@launch
            }

            trialKey = remoteConfigUseCase.getTrialKey()

            var needShowTrialDialog: Boolean = false

            // If checkTrialTime fails, hasAuth is not set, so observers keep their previous value.
            trialUseCase.checkTrialTime(trialKey).run {
                if (exceptionOrNull() == null) {
                    // A missing result or missing time counts as 0. Example: 120 gives hasAuth
                    // true, while 0 or a negative value gives hasAuth false.
                    val time = getOrNull()?.timeRemaining ?: 0

                    needShowTrialDialog = if (time > 0) {
                        //體驗時長大於0
                        false
                    } else {
                        true
                    }

                    _hasAuth.value = needShowTrialDialog.not()
                }
            }
        }
    }

    /** A page given by the screen itself, as SingleStockActivity's intent gives its tab. */
    fun turnTo(page: TurnPage) {
        // Uses setValue, so it must be called on the main thread. A later turn-page flow event can
        // overwrite it.
        _turnPage.value = page
    }

    fun fetchInAppReviewClickCount() {
        viewModelScope.launch {
            // Suspends until remote config answers, then publishes on the main dispatcher of
            // viewModelScope.
            _inAppReviewCondition.value = remoteConfigUseCase.getInAppReviewCondition()
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun fetchStockCommodity() {
        viewModelScope.launch {
            stockCalculationUseCase.setStockCommodityFlow(object :
                StockCalculationAllUseCaseImpl.StockCommodityListener {
                override fun invoke(data: Map<String, StockCalculationAllData>) {
                    // The listener may fire many times, but this flag lets only the first data map
                    // launch a collector.
                    if (subscribed.not()) {
                        subscribeTurnPageFlow(data)
                        subscribed = true
                    }
                }

            })
        }
    }
}
