/*
 * Publishes the order-book entrusts and the latest deals for one stock as LiveData. subscribe()
 * starts a coroutine for each of the two use-case flows, and unsubscribe() cancels both. Both
 * flows swallow their errors, so after a failure observers simply stop getting updates.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveEntrusts
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.Deal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FiveDetailViewModel(
    private val fiveDetailUseCase: FiveDetailUseCase,
    private val stockKey: String
) : ViewModel() {

    private var fiveEntrustJob: Job? = null
    private var dealDetailJob: Job? = null

    internal val fiveEntrusts = MutableLiveData<FiveEntrusts>()

    private fun fetchDealDetail() {
        // Setting LiveData.value directly is allowed here because viewModelScope runs on the main
        // dispatcher.
        dealDetailJob = viewModelScope.launch {
            fiveDetailUseCase.fetchShortDealDetail(stockKey)
                .buffer()
                // errors are ignored
                .catch { }
                .collect {
                    // Publishes at most the first 10 ticks, so 25 ticks give 10 and 4 give 4; a
                    // null result or null ticks keeps the previous list.
                    it?.ticks?.take(10)?.let { deals ->
                        dealDetails.value = deals
                    }
                }
        }
    }

    private fun fetchFiveEntrust() {
        fiveEntrustJob = viewModelScope.launch {
            fiveDetailUseCase.subscribeEntrust(stockKey)
                // errors are ignored
                .catch { }
                .collect {
                    // A null emission is skipped, so observers keep the last entrusts instead of
                    // receiving null.
                    it?.let { result ->
                        fiveEntrusts.value = result
                    }
                }
        }
    }

    internal val dealDetails = MutableLiveData<List<Deal>>()

    fun getDealDetails(): LiveData<List<Deal>> = dealDetails
    fun getFiveEntrusts(): LiveData<FiveEntrusts> = fiveEntrusts

    fun subscribe() {
        fetchFiveEntrust()
        fetchDealDetail()
    }

    fun unsubscribe() {
        // Cancelling stops the flow collection, and clearing the reference lets a later
        // subscribe() store its new Job.
        fiveEntrustJob?.cancel()
        fiveEntrustJob = null

        dealDetailJob?.cancel()
        dealDetailJob = null
    }

    companion object
}
