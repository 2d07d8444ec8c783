/*
 * Runs in-app purchases through the Play Billing library and keeps them in step with the app's
 * backend. startConnection builds the BillingClient and publishes its state through
 * connectionEventFlow; every later call uses that client, so startConnection has to run first. A
 * purchase checks backend readiness, fetches backend product info and Play SkuDetails in parallel,
 * merges them, and launches the Play purchase screen. It then suspends until onPurchasesUpdated
 * passes the result through purchaseResultManager, which it does only while purchaseResultState is
 * Purchase. Verified receipts are sent to the backend and consumables are consumed before the
 * backend authorization is returned. The recovery methods upload already owned purchases, grouped
 * by type.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.UiThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.purchase.extension.asException
import com.privovio.purchase.extension.sku
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.callback.PurchaseResultManagerImpl
import com.privovio.purchase.model.callback.PurchaseResultState
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * @property billingWeb Web api catch layer
 * @property authorizationWeb Web api catch layer
 * @property dispatcherProvider thread dispatcher
 */
internal class BillingUseCaseImpl(
    internal val billingWeb: BillingWeb,
    private val authorizationWeb: AuthorizationWeb,
    internal val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BillingUseCase {

    /**
     * Google connection.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * [ConnectionEvent]
     */
    private val connectionEventState: MutableStateFlow<ConnectionEvent> =
        MutableStateFlow(ConnectionEvent.Disconnected)

    /**
     * Read-only view of connectionEventState; it starts at Disconnected until startConnection
     * moves it on.
     */
    override val connectionEventFlow: StateFlow<ConnectionEvent> = connectionEventState

    /**
     * Purchase pipeline states.
     */
    internal val purchaseResultState: MutableStateFlow<PurchaseResultState> =
        MutableStateFlow(PurchaseResultState.Idle)

    /**
     * purchase callback manager
     */
    internal val purchaseResultManager = PurchaseResultManagerImpl()

    /**
     * Listen to Google in-purchase result flow.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Shared logging helpers; Logcat output is gated by isDebugLogging.
     */
    companion object {
        private const val TAG = "BillingUseCase"
        private val isDebugLogging = false

        /**
         * Only DEBUG and ERROR priorities are written; any other priority is silently dropped by
         * the when.
         */
        private fun log(priority: Int, message: String) {
            if (isDebugLogging) {
                when (priority) {
                    Log.DEBUG -> Log.d(TAG, message)
                    Log.ERROR -> Log.e(TAG, message)
                }
            }
        }

        /**
         * Every diagnostic message in this class goes through here at DEBUG priority.
         */
        internal fun debugLog(message: String) = log(Log.DEBUG, message)
    }

    override fun isConnected(): Boolean {
        // Connecting, Disconnecting and Error all count as not connected; only a successful setup
        // callback makes this true.
        return connectionEventFlow.value == ConnectionEvent.Connected
    }

    override fun startConnection(context: Context) {
        // The guard only proceeds from Disconnected, so calls made while Connecting, Connected,
        // Disconnecting or Error do nothing; after a setup Error this method will not reconnect.
        if (connectionEventFlow.value == ConnectionEvent.Disconnected) {
            connectionEventState.value = ConnectionEvent.Connecting
            // A new BillingClient replaces any earlier one on every accepted call, and it must
            // exist before setupConnection uses it.
            createBillingClient(context)
            setupConnection()
        }
    }

    override fun endConnection() {
        // The state stays Disconnecting until the listener reports Disconnected, so
        // startConnection ignores calls until then; this throws if startConnection never
        // initialized billingClient.
        connectionEventState.value = ConnectionEvent.Disconnecting
        billingClient.endConnection()
    }

    private fun createBillingClient(context: Context) {
        // The library requires pending purchases to be enabled before build; the listener routes
        // every purchase update into onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
    }

    private fun setupConnection() {
        // Connection is asynchronous: this returns at once and the state moves only inside the
        // listener callbacks below.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                debugLog("onBillingServiceDisconnected")
                // A lost service connection resets to Disconnected, which lets startConnection run
                // again.
                connectionEventState.value = ConnectionEvent.Disconnected
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    // Only OK marks the client usable; any other setup code is stored as
                    // ConnectionEvent.Error carrying the converted exception.
                    BillingClient.BillingResponseCode.OK -> {
                        debugLog("onBillingSetupFinished ok")
                        connectionEventState.value = ConnectionEvent.Connected
                    }
                    else -> {
                        debugLog("onBillingSetupFinished error: ${billingResult.debugMessage}")
                        connectionEventState.value =
                            ConnectionEvent.Error(billingResult.asException())
                    }
                }
            }
        })
    }

    override suspend fun isSubscriptionSupported(): Result<Boolean> {
        // Synchronous call on the current client; it needs the lateinit billingClient to be
        // initialized.
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // FEATURE_NOT_SUPPORTED is a valid answer, not an error, so it maps to success(false); any
        // other non-OK code such as a disconnected service becomes a failure.
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> Result.success(false)
            BillingClient.BillingResponseCode.OK -> Result.success(true)
            else -> Result.failure(billingResult.asException())
        }
    }

    override suspend fun isReadyToPurchase(): Result<Boolean> {
        // Backend answer to whether the company may purchase; purchase and purchaseV2 stop with
        // CompanyNotApply when it is false.
        return billingWeb.isReadyToPurchase()
    }

    /**
     * Authorization snapshot returned at the end of purchase and recoverPurchase.
     */
    override suspend fun getAuthStatus(): Result<Authorization> {
        return billingWeb.getAuthStatus()
    }

    /**
     * Returns the backend authorization after a successful purchase; every thrown exception,
     * including NoSuchElementException from the receipt lookups, ends up as Result.failure through
     * runCatching.
     */
    override suspend fun purchase(
        activity: Activity,
        product: Product
    ): Result<Authorization> = withContext(dispatcherProvider.main()) {
        runCatching {

            // 檢查商品是否能被購買(公司權限狀態)
            if (isReadyToPurchase().getOrThrow().not()) {
                // Thrown inside runCatching, so the caller gets Result.failure(CompanyNotApply)
                // and no Play request is made.
                throw PurchaseException.CompanyNotApply
            }

            /**
             * 使用多執行緒(coroutine)來優化Api呼叫間的時間
             */
            // 執行緒1: 拉自家後端上的商品資訊
            val productInfoDeferred = async(dispatcherProvider.io()) { billingWeb.getProductInfo() }
            // 執行緒2: 根據自己的商品編號(Product.id)拉Google上的商品資訊(SkuDetails)
            val skuDetailsDeferred = async(dispatcherProvider.io()) { queryProductInfo(product) }
            // The backend result is awaited and unwrapped first, so when both requests fail the
            // backend failure is the one reported.
            val productInfoList = productInfoDeferred.await().getOrThrow()
            val skuDetailsList = skuDetailsDeferred.await().getOrThrow()
            // 依據自己的商品編號 根據前兩個執行緒拉到商品做 資料合併補完 後面才用的到商品資訊
            val (_, skuDetails) = withContext(dispatcherProvider.compute()) {
                // Only the second component of the merge result is used; that SkuDetails is what
                // the Play purchase screen is launched with.
                MatchProductsLambda(
                    productInfoList = productInfoList,
                    skuDetailsList = skuDetailsList,
                    product = product
                )()
            }

            // 執行購買
            val purchasedResult = purchaseProduct(
                activity = activity,
                details = skuDetails
            ).getOrThrow()
            // This result comes from the listener callback delivered through
            // purchaseResultManager, not from launchBillingFlow's own return value.
            val billingResult = purchasedResult.billingResult

            // 檢查購買結果是否正確
            when (billingResult.responseCode) {
                // On OK the branch value, the final getAuthStatus result, becomes the runCatching
                // result.
                BillingResponseCode.OK -> {
                    debugLog("跟Google購買成功")
                    // 購買成功後取得購買訂單資訊
                    val receipt = (purchasedResult.purchasesList?.filterNotNull() ?: emptyList()).first {
                        // first throws NoSuchElementException when no returned purchase has the
                        // product id, and that becomes a failure.
                        it.sku == product.id
                    }
                    // 購買後要對對於型別(google定義)要做不同後續動作
                    when (product.type) {
                        // Verification runs before consumption, so a failed verify throws and
                        // leaves the purchase unconsumed and still owned for later recovery.
                        ProductType.Consumable -> {
                            // verify
                            billingWeb.verifyGoogleInAppReceipt(
                                receipt = InAppGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                            // consume
                            consumePurchase(receipt).getOrThrow()
                        }
                        // Non-consumables are only verified and stay owned on Play.
                        ProductType.NonConsumable -> {
                            // verify
                            billingWeb.verifyGoogleInAppReceipt(
                                receipt = InAppGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                        }
                        // Subscriptions use the subscription receipt endpoint; nothing is
                        // consumed.
                        ProductType.Subscription -> {
                            // verify
                            billingWeb.verifyGoogleSubReceipt(
                                receipt = SubGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                        }
                    }

                    // 回應結果(問一次自家後端目前會員權益狀態)
                    getAuthStatus().getOrThrow()
                }
                else -> {
                    // Every non-OK purchase code is converted here, and all of them except
                    // ItemAlreadyOwned on a consumable are rethrown as failures.
                    val exception = billingResult.asException()
                    debugLog("跟Google購買失敗，失敗原因：$exception")
                    when (exception) {
                        is PurchaseException.Google.ItemAlreadyOwned -> {
                            when (product.type) {
                                // Only consumables are auto-recovered; an already owned
                                // non-consumable or subscription returns failure with
                                // ItemAlreadyOwned.
                                ProductType.Consumable -> {
                                    // 查詢此產品是否有購買紀錄
                                    val ownedPurchases = queryOwnedPurchases(product.type).getOrThrow()
                                    // The owned list is not filtered by id beforehand, so a
                                    // missing match throws NoSuchElementException.
                                    val purchase = ownedPurchases.first {
                                        it.sku == product.id
                                    }

                                    // 將購買訂單資訊上傳後端(確保後端收到該訂單詳細資訊)
                                    billingWeb.recoveryGoogleInAppReceipt(
                                        receipts = mapToInAppReceipts(listOf(purchase))
                                    ).getOrThrow()
                                    // 因為已經佔掉google內購點數，所以要消耗掉讓其可以再購買
                                    consumePurchase(purchase).getOrThrow()

                                    // 重新購買，並以其結果作為回傳值
                                    return@withContext purchase(activity = activity, product = product)
                                }
                                else -> {
                                    // 拋出例外
                                    throw exception
                                }
                            }
                        }
                        else -> {
                            // 拋出例外
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the library on its own schedule; updates that arrive when no purchaseProduct call
     * is waiting are dropped.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        debugLog("onPurchasesUpdated:${billingResult.responseCode}, ${billingResult.debugMessage}, $list")
        when (purchaseResultState.value) {
            PurchaseResultState.Purchase -> {
                // requestCode 100 must equal the code registered in purchaseProduct; a null
                // purchase list is passed as empty.
                purchaseResultManager.onPurchaseUpdate(requestCode = 100, billingResult, list ?: emptyList())
            }
            else -> {
                // do nothing.
            }
        }
    }

    /**
     * Wraps the authorization web call, so a failure from getExpiredTime becomes this method's
     * failure.
     */
    override suspend fun getAuthStatusV2(
        type: Type,
        subjectId: Long
    ): Result<ProductAuthorization> {
        return runCatching {
            val api = authorizationWeb.getExpiredTime(type = type, subjectId = subjectId).getOrThrow()
            // Copies expiry and server time into the app model and keeps the full response as
            // rawData.
            ProductAuthorization(
                expireTime = api.expiredTime,
                serverTime = api.serverTime,
                rawData = api
            )
        }
    }

    /**
     * Same pipeline as purchase, except the final state comes from getAuthStatusV2 for the given
     * type and subjectId.
     */
    override suspend fun purchaseV2(
        activity: Activity,
        product: Product,
        type: Type,
        subjectId: Long
    ): Result<ProductAuthorization> = withContext(dispatcherProvider.main()) {
        runCatching {

            // 檢查商品是否能被購買(公司權限狀態)
            if (isReadyToPurchase().getOrThrow().not()) {
                // Checked before any Play query or UI is started.
                throw PurchaseException.CompanyNotApply
            }

            /**
             * 使用多執行緒(coroutine)來優化Api呼叫間的時間
             */
            // 執行緒1: 拉自家後端上的商品資訊
            val productInfoDeferred = async(dispatcherProvider.io()) { billingWeb.getProductInfo() }
            // 執行緒2: 根據自己的商品編號(Product.id)拉Google上的商品資訊(SkuDetails)
            val skuDetailsDeferred = async(dispatcherProvider.io()) { queryProductInfo(product) }
            // Both deferreds were started before either await, so the two requests overlap;
            // getOrThrow order decides which failure wins.
            val productInfoList = productInfoDeferred.await().getOrThrow()
            val skuDetailsList = skuDetailsDeferred.await().getOrThrow()
            // 依據自己的商品編號 根據前兩個執行緒拉到商品做 資料合併補完 後面才用的到商品資訊
            val (_, skuDetails) = withContext(dispatcherProvider.compute()) {
                MatchProductsLambda(
                    productInfoList = productInfoList,
                    skuDetailsList = skuDetailsList,
                    product = product
                )()
            }

            // 執行購買
            val purchasedResult = purchaseProduct(
                activity = activity,
                details = skuDetails
            ).getOrThrow()
            // Non-OK codes fall through to the else branch below.
            val billingResult = purchasedResult.billingResult

            // 檢查購買結果是否正確
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    debugLog("跟Google購買成功")
                    // 購買成功後取得購買訂單資訊
                    val receipt = (purchasedResult.purchasesList?.filterNotNull() ?: emptyList()).first {
                        // The returned purchase with the requested id supplies the token and sku
                        // sent for verification.
                        it.sku == product.id
                    }
                    // 購買後要對對於型別(google定義)要做不同後續動作
                    when (product.type) {
                        // As in purchase, consume follows a successful verify only.
                        ProductType.Consumable -> {
                            // verify
                            billingWeb.verifyGoogleInAppReceipt(
                                receipt = InAppGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                            // consume
                            consumePurchase(receipt).getOrThrow()
                        }
                        ProductType.NonConsumable -> {
                            // verify
                            billingWeb.verifyGoogleInAppReceipt(
                                receipt = InAppGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                        }
                        ProductType.Subscription -> {
                            // verify
                            billingWeb.verifyGoogleSubReceipt(
                                receipt = SubGoogleReceipt(
                                    purchaseToken = receipt.purchaseToken,
                                    productId = receipt.sku
                                )
                            ).getOrThrow()
                        }
                    }

                    // 回應結果(問一次自家後端目前會員權益狀態)
                    getAuthStatusV2(
                        type = type,
                        subjectId = subjectId
                    ).getOrThrow()
                }
                else -> {
                    // Only ItemAlreadyOwned on a consumable leads to recovery and a fresh attempt;
                    // everything else is rethrown.
                    val exception = billingResult.asException()
                    debugLog("跟Google購買失敗，失敗原因：$exception")
                    when (exception) {
                        is PurchaseException.Google.ItemAlreadyOwned -> {
                            when (product.type) {
                                ProductType.Consumable -> {
                                    // 查詢此產品是否有購買紀錄
                                    val ownedPurchases = queryOwnedPurchases(product.type).getOrThrow()
                                    // A purchase owned on Play that matches product.id is
                                    // required, or the call fails.
                                    val purchase = ownedPurchases.first {
                                        it.sku == product.id
                                    }

                                    // 將購買訂單資訊上傳後端(確保後端收到該訂單詳細資訊)
                                    billingWeb.recoveryGoogleInAppReceipt(
                                        receipts = mapToInAppReceipts(listOf(purchase))
                                    ).getOrThrow()
                                    // 因為已經佔掉google內購點數，所以要消耗掉讓其可以再購買
                                    consumePurchase(purchase).getOrThrow()

                                    // 重新購買，並以其結果作為回傳值
                                    return@withContext purchaseV2(
                                        activity = activity,
                                        product = product,
                                        type = type,
                                        subjectId = subjectId
                                    )
                                }
                                else -> {
                                    // 拋出例外
                                    throw exception
                                }
                            }
                        }
                        else -> {
                            // 拋出例外
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Recovers subscriptions only; in-app products in the list are filtered out by
     * getPurchasesByType.
     */
    override suspend fun recoverPurchase(products: List<Product>): Result<Authorization> = withContext(dispatcherProvider.main()) {
        runCatching {
            // Each async is awaited immediately, so the steps run one after another, only on the
            // io dispatcher.
            val purchases = async(dispatcherProvider.io()) {
                getPurchasesByType(products, ProductType.Subscription)
            }.await().getOrThrow()
            // One subscription receipt per owned matching purchase; an empty list is still sent to
            // the backend.
            val subGoogReceipts = mapToSubReceipts(purchases)

            async(dispatcherProvider.io()) {
                billingWeb.recoveryGoogleSubReceipt(receipts = subGoogReceipts)
            }.await().getOrThrow()

            // Runs only after the backend accepted the recovery upload.
            getAuthStatus().getOrThrow()
        }
    }

    /**
     * Recovers all three product types and returns the authorization for type and subjectId.
     */
    override suspend fun recoverPurchaseV2(
        products: List<Product>,
        type: Type,
        subjectId: Long
    ): Result<ProductAuthorization> = withContext(dispatcherProvider.main()) {
        runCatching {
            // The three queries run concurrently; each body returns a Result, so an await never
            // throws and all three finish before any failure is raised.
            val consumablePurchases = async(dispatcherProvider.io()) {
                getPurchasesByType(products, ProductType.Consumable)
            }
            val nonConsumablePurchases = async(dispatcherProvider.io()) {
                getPurchasesByType(products, ProductType.NonConsumable)
            }
            val subPurchases = async(dispatcherProvider.io()) {
                getPurchasesByType(products, ProductType.Subscription)
            }

            // Awaiting all three before any getOrThrow keeps a failure in one query from skipping
            // the awaits on the others.
            val consumables = consumablePurchases.await()
            val nonConsumables = nonConsumablePurchases.await()
            val subscriptions = subPurchases.await()

            // Failure order: consumables, then non-consumables, then subscriptions, the first
            // failing query is reported.
            val consumableReceipts = mapToInAppReceipts(consumables.getOrThrow())
            val nonConsumableReceipts = mapToInAppReceipts(nonConsumables.getOrThrow())
            val subReceipts = mapToSubReceipts(subscriptions.getOrThrow())
            // Both in-app kinds share one recovery request, since the backend takes them through
            // the same receipt type.
            val inAppReceipts = mutableListOf<InAppGoogleReceipt>().also {
                it.addAll(consumableReceipts)
                it.addAll(nonConsumableReceipts)
            }

            // In-app and subscription uploads run in parallel.
            val inAppRecovery = async(dispatcherProvider.io()) {
                billingWeb.recoveryGoogleInAppReceipt(receipts = inAppReceipts)
            }
            val subRecovery = async(dispatcherProvider.io()) {
                billingWeb.recoveryGoogleSubReceipt(receipts = subReceipts)
            }
            val inAppRecoveryResult = inAppRecovery.await()
            // The subscription result is unwrapped first, so when both uploads fail the
            // subscription failure is reported.
            subRecovery.await().getOrThrow()
            inAppRecoveryResult.getOrThrow()

            // 消耗掉已擁有的消耗型商品
            val consumablePurchaseList = consumables.getOrThrow()
            if (consumablePurchaseList.isNotEmpty()) {
                consumablePurchaseList.forEach {
                    // Each consume result is not checked, so the method goes on to the
                    // authorization query whatever these calls return.
                    consumePurchase(purchase = it)
                }
            }

            // Its value becomes the runCatching result of the whole recovery.
            getAuthStatusV2(type = type, subjectId = subjectId).getOrThrow()
        }
    }

    /**
     * Consume a purchasing product for ProductType.Consumable.
     */
    internal suspend fun consumePurchase(purchase: Purchase): Result<String> {
        // Consumption is keyed by the purchase token alone.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val consumeResult = withContext(Dispatchers.IO) {
            // Suspending extension of the library, run on the IO dispatcher.
            billingClient.consumePurchase(consumeParams)
        }
        val billingResult = consumeResult.billingResult
        return when (billingResult.responseCode) {
            // On OK the consumed token is returned, with a null token turned into an empty string;
            // any other code becomes a failure.
            BillingResponseCode.OK -> Result.success(consumeResult.purchaseToken ?: "")
            else -> Result.failure(billingResult.asException())
        }
    }

    /**
     * Query owned products.
     */
    internal suspend fun queryOwnedPurchases(type: ProductType): Result<List<Purchase>> {
        // queryPurchases answers from the client directly, so it is moved to the IO dispatcher.
        val purchaseResult = withContext(Dispatchers.IO) {
            // type.skuType selects which group of owned purchases is returned.
            billingClient.queryPurchases(type.skuType)
        }
        val billingResult = purchaseResult.billingResult

        return when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // A null purchase list becomes empty, so callers filtering it simply find nothing.
                Result.success(purchaseResult.purchasesList ?: emptyList())
            }
            else -> {
                Result.failure(billingResult.asException())
            }
        }
    }

    /**
     * Query product(SkuDetails) list.
     */
    internal suspend fun queryProductInfo(product: Product): Result<List<SkuDetails>> {
        // Queries exactly one id with the product's SKU type, so the list holds at most the
        // details for that id.
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(product.id))
            .setType(product.type.skuType)
            .build()

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams)
        }
        val billingResult = skuDetailsResult.billingResult

        return when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // A null list becomes empty; MatchProductsLambda then receives no Google details.
                Result.success(skuDetailsResult.skuDetailsList ?: emptyList())
            }
            else -> {
                Result.failure(billingResult.asException())
            }
        }
    }

    /**
     * launchBillingFlow has to be called on the UI thread, so the body is always moved to the main
     * dispatcher.
     */
    @UiThread
    internal suspend fun purchaseProduct(
        activity: Activity,
        details: SkuDetails
    ): Result<Purchase.PurchasesResult> = withContext(dispatcherProvider.main()) {
        runCatching {
            // Suspends until the registered callback completes; a failure in setup turns into
            // Result.failure through runCatching.
            suspendCancellableCoroutine<Purchase.PurchasesResult> {
                // Set before registering and launching, so onPurchasesUpdated forwards the result
                // of this flow.
                purchaseResultState.value = PurchaseResultState.Purchase

                // 回傳購買結果，由呼叫端依 responseCode 處理
                val purchaseResult = purchaseResultManager.registerCallback(requestCode = 100)
                // The handler is attached before the flow launches, so an early result still
                // resumes this coroutine; it then returns the state to Idle so later updates are
                // ignored.
                purchaseResult.invokeOnCompletion { _ ->
                    it.resume(purchaseResult.getCompleted())

                    purchaseResultState.value = PurchaseResultState.Idle
                }

                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build()
                // The BillingResult returned here is not inspected; the outcome arrives only
                // through the purchases listener.
                billingClient.launchBillingFlow(activity, flowParams)

                // If the caller is cancelled while the Play screen is open, the code 100 callback
                // is removed from purchaseResultManager.
                it.invokeOnCancellation {
                    purchaseResultManager.unregisterCallback(requestCode = 100)
                }
            }
        }
    }

    /**
     * Returns owned purchases of one type that belong to products in productList.
     */
    internal suspend fun getPurchasesByType(
        productList: List<Product>,
        type: ProductType
    ): Result<List<Purchase>> = withContext(dispatcherProvider.compute()) {
        runCatching {

            // A failed query throws and ends the call as failure before any filtering.
            val ownedPurchases = queryOwnedPurchases(
                type = type
            ).getOrThrow()

            val filteredProducts = productList.filter {
                it.type == type
            }
            // Example: productList A Consumable and B Subscription, type Subscription, owned skus
            // B and C; filteredProducts is B, so only the purchase for B is returned.
            val result = ownedPurchases.filter {
                filteredProducts.any { product ->
                    it.sku == product.id
                }
            }

            result
        }
    }

    /**
     * Builds one in-app receipt per purchase from its token and sku, keeping the input order; an
     * empty list gives an empty list.
     */
    internal suspend fun mapToInAppReceipts(
        purchases: List<Purchase>
    ) = withContext(dispatcherProvider.compute()) {
        purchases.mapNotNull {
            InAppGoogleReceipt(
                purchaseToken = it.purchaseToken,
                productId = it.sku
            )
        }
    }

    /**
     * Same mapping as mapToInAppReceipts, but to the subscription receipt type.
     */
    private suspend fun mapToSubReceipts(
        purchases: List<Purchase>
    ) = withContext(dispatcherProvider.compute()) {
        purchases.mapNotNull {
            SubGoogleReceipt(
                purchaseToken = it.purchaseToken,
                productId = it.sku
            )
        }
    }
}
