/*
 * Exposes billing outcomes and remote-config purchase-dialog data to the UI as LiveData, and hands
 * the billing work to the billing use case. The init block loads the dialog info once on
 * viewModelScope. purchase and recover both read the current connection state first and post a
 * Fail event if it is not Connected. Otherwise they run the billing call and map its result into
 * Success or Fail on the same authority stream. startConnection opens the billing connection, and
 * onCleared ends it.
 */
package com.privovio.androidflowbii.view.purchase

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.model.purchase.AuthorityEvent
import com.privovio.androidflowbii.model.remoteconfig.PurchaseDialogInfo
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class PurchaseViewModel(
    private val billingUseCase: BillingUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase,
) : ViewModel() {

    /**
     * Read-only view of authorityEventData; purchase and recover both post to this one stream, so
     * an observer sees their outcomes mixed together.
     */
    val authorityEvent: LiveData<AuthorityEvent> get() = authorityEventData
    private val authorityEventData = MutableLiveData<AuthorityEvent>()

    val purchaseDialog: LiveData<PurchaseDialogInfo> get() = purchaseDialogData
    private val purchaseDialogData = MutableLiveData<PurchaseDialogInfo>()

    /**
     * viewModelScope runs on the main dispatcher, so setting .value directly is allowed here; if
     * the view model is cleared first, the job is cancelled and purchaseDialog never gets a value.
     */
    init {
        viewModelScope.launch {
            purchaseDialogData.value = remoteConfigUseCase.getPurchaseDialogInfo()
        }
    }

    /**
     * Ends the billing connection before the base cleanup; jobs still running in viewModelScope
     * are cancelled as part of clearing.
     */
    override fun onCleared() {
        billingUseCase.endConnection()
        super.onCleared()
    }

    fun purchase(activity: Activity) {
        viewModelScope.launch {
            // This reads a snapshot of the connection state instead of waiting for it, so a call
            // made while the connection is still starting fails at once with the fixed message.
            if (billingUseCase.connectionEventFlow.value != ConnectionEvent.Connected) {
                authorityEventData.value = AuthorityEvent.Fail(Throwable("目前無法購買，請稍候再試"))
                return@launch
            }

            val product = Product(
                "cmoney.flowbii.autosubscribe30days.android",
                ProductType.Subscription,
            )

            // fold turns the billing result into AuthorityEvent.Success carrying the
            // authorization, or into AuthorityEvent.Fail carrying the thrown error.
            billingUseCase.purchaseV2(activity, product, subjectId = 108L)
                .fold(
                    onSuccess = { authorization ->
                        authorityEventData.value = AuthorityEvent.Success(authorization)
                    },
                    onFailure = {
                        authorityEventData.value = AuthorityEvent.Fail(it)
                    }
                )
        }
    }

    /**
     * Callers of recover must opt in to this experimental API as well.
     */
    @ExperimentalCoroutinesApi
    fun recover() {
        viewModelScope.launch {
            if (billingUseCase.connectionEventFlow.value != ConnectionEvent.Connected) {
                authorityEventData.value = AuthorityEvent.Fail(Throwable("目前無法購買，請稍候再試"))
                return@launch
            }

            // Recovery checks the same single subscription product and subjectId that purchase
            // uses, wrapped in a list.
            val products = listOf(Product("cmoney.flowbii.autosubscribe30days.android", ProductType.Subscription))

            billingUseCase.recoverPurchaseV2(products, subjectId = 108L)
                .fold(
                    onSuccess = { authorization ->
                        authorityEventData.value = AuthorityEvent.Success(authorization)
                    },
                    onFailure = {
                        authorityEventData.value = AuthorityEvent.Fail(it)
                    }
                )
        }
    }

    /**
     * Until the connection this starts reports Connected, purchase and recover only post Fail
     * events.
     */
    fun startConnection(context: Context) {
        billingUseCase.startConnection(
            context
        )
    }

    companion object
}
