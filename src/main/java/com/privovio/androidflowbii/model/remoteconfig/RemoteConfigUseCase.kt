/*
 * Declares how screens read remote config: suspend getters for the popup ad, trial key, in-app
 * review condition and purchase dialog, plus identity-filtered more-page banners.
 */
package com.privovio.androidflowbii.model.remoteconfig

import com.privovio.androidflowbii.model.more.MorePageAdDataList

/**
 * Remote config values as the screens use them.
 */
interface RemoteConfigUseCase {
    suspend fun getPopupAd(): PopupAd

    suspend fun getTrialKey(): String

    suspend fun getInAppReviewCondition(): InAppReviewCondition

    suspend fun getPurchaseDialogInfo(): PurchaseDialogInfo

    /**
     * 更多頁 banner: 目前身分看得到的, 依 sequence 排序
     */
    val morePageBannerAds: List<MorePageAdDataList.MorePageAd>
}
