/*
 * A stand-in for the coroutine extensions of the Google Play billing client's Kotlin library
 * (billing-ktx), which no registry serves at a version that matches billing 4.0.0. Only the calls
 * that purchase makes are here; each one waits for the real client's asynchronous answer.
 */
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The answer to [querySkuDetails]: the client's result and the details it found (null when the
 * client gave none).
 */
data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)

/**
 * The answer to [consumePurchase]: the client's result and the consumed purchase token.
 */
data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)

/**
 * Suspends on [BillingClient.querySkuDetailsAsync] until the client answers.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            continuation.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }

/**
 * Suspends on [BillingClient.consumeAsync] until the client answers.
 */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { continuation ->
        consumeAsync(params) { billingResult, purchaseToken ->
            continuation.resume(ConsumeResult(billingResult, purchaseToken))
        }
    }
