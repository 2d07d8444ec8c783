/*
 * Supplies typed remote-config values through synchronous getters: purchase dialog, popup ad,
 * trial key, review thresholds and banner ads.
 */
package com.privovio.androidflowbii.model.remoteconfig

import com.privovio.androidflowbii.model.more.MorePageAdDataList

interface RemoteConfigRepository {
    fun getPurchaseDialogInfo(): PurchaseDialogInfo

    fun getPopupAdInfo(): PopupAd

    fun getTrialKeyParam(): String

    fun getInvokeAppReviewParam(): InAppReviewCondition

    fun getMorePageBannerAds(): MorePageAdDataList
}
