/*
 * Holds state for the More page: the banner ad list and a periodic auto-scroll signal. The ad list
 * is read from RemoteConfigUseCase once, when the view model is created. startAutoScroll starts
 * one coroutine that posts a Unit event every 5 seconds, and stopAutoScroll cancels it. Both jobs
 * run in viewModelScope, so they end when the view model is cleared.
 */
package com.privovio.androidflowbii.view.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.more.MorePageAdDataList
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MoreViewModel(private val remoteConfigUseCase: RemoteConfigUseCase) : ViewModel() {

    private val _autoScrollEvent = MutableLiveData<Unit>()
    private var autoScrollJob: Job? = null

    private val _adList = MutableLiveData<List<MorePageAdDataList.MorePageAd>>()
    val adList: LiveData<List<MorePageAdDataList.MorePageAd>> = _adList

    init {
        viewModelScope.launch {
            // Read once here; later remote-config changes are not picked up by this instance.
            _adList.value = remoteConfigUseCase.morePageBannerAds
        }
    }

    fun getAutoScrollEvent(): LiveData<Unit> {
        return _autoScrollEvent
    }

    fun startAutoScroll() {
        // Prevents a second loop, which would double the event rate.
        if (autoScrollJob != null) return
        autoScrollJob = viewModelScope.launch {
            // Emits a scroll event every 5 seconds until cancelled
            while (isActive) {
                delay(5000L)
                // viewModelScope dispatches on the main thread, so setting value directly is
                // allowed here.
                _autoScrollEvent.value = Unit
            }
        }
    }

    fun stopAutoScroll() {
        autoScrollJob?.cancel()
        // Clearing the reference lets a later startAutoScroll launch a new loop.
        autoScrollJob = null
    }

}
