/*
 * Exposes the market type and value pair fetched through FilterUseCase as LiveData. Each fetch
 * call launches a new collection in viewModelScope, which is cancelled when the ViewModel is
 * cleared. A failing flow is swallowed, so marketType keeps its last value.
 */
package com.privovio.androidflowbii.view.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.filter.FilterUseCase
import com.privovio.androidflowbii.model.filter.MarketType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FilterViewModel(private val filterUseCase: FilterUseCase) : ViewModel() {

    private val marketTypeData: MutableLiveData<Pair<MarketType, Long>> = MutableLiveData()

    fun fetchTwaTransactionPrice() {
        viewModelScope.launch {
            filterUseCase.fetchTwaTransactionPrice()
                .catch {
                    // Errors are ignored.
                }
                .collect {
                    marketTypeData.value = it
                }
        }
    }

    val marketType: LiveData<Pair<MarketType, Long>> = marketTypeData
}
