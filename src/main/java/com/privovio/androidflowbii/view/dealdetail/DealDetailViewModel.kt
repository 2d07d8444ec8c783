/*
 * Keeps a list of deals for one stock key and exposes it as LiveData. A fetch streams the latest
 * ticks and replaces the whole list, while each loadMore page goes through a private source that
 * the mediator appends to the current list. Every tick is copied with a transparent background.
 */
package com.privovio.androidflowbii.view.dealdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.Deal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch

class DealDetailViewModel(
    private val fiveDetailUseCase: FiveDetailUseCase
) : ViewModel() {

    private val _dealDetails = MediatorLiveData<List<Deal>>()
    val dealDetails: LiveData<List<Deal>>
        get() = _dealDetails
    /**
     * Pages from loadMore are set here rather than on the mediator, so they get appended instead
     * of replacing the list.
     */
    private val dealDetailsSource = MutableLiveData<List<Deal>>()

    init {
        // Loaded pages are appended to the current list; nothing is appended before the first fetch
        _dealDetails.addSource(dealDetailsSource) { newFive ->
            _dealDetails.value = _dealDetails.value?.plus(newFive)
        }
    }

    private var fetchJob: Job? = null

    fun fetchDealDetail(stockKey: String) {
        // Stops the previous stream so that only one stock's ticks write to the list.
        fetchJob?.apply { cancel() }
        fetchJob = viewModelScope.launch {
            fiveDetailUseCase.fetchShortDealDetail(stockKey)
                .conflate()
                .catch { /* errors are ignored */ }
                .collect { shortDealDetail ->
                    shortDealDetail?.ticks
                        ?.map { it.copy(backgroundColor = R.color.transparent) }
                        ?.let { _dealDetails.value = it }
                }
        }
    }

    fun loadMore(stockKey: String) {
        // This job is not kept in fetchJob, so a new fetch does not cancel a page load already
        // running.
        viewModelScope.launch {
            // Only a successful result is used; the page is sorted newest first by timeMillis
            // before being appended.
            fiveDetailUseCase.loadMore(stockKey).onSuccess { dealDetail ->
                dealDetail.ticks.map { it.copy(backgroundColor = R.color.transparent) }
                    .sortedByDescending { it.timeMillis }
                    .let { dealDetailsSource.value = it }

            }
        }
    }
}
