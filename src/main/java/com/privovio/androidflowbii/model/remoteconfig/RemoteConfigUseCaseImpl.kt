/*
 * Passes four remote config values straight through from RemoteConfigRepository and narrows the
 * more-page banners to the audience matching the auth type saved in UserInfoSharedPreference.
 */
package com.privovio.androidflowbii.model.remoteconfig

import com.privovio.androidflowbii.model.more.MorePageAdDataList
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType

class RemoteConfigUseCaseImpl(
    private val userInfoSharedPreference: UserInfoSharedPreference,
    private val remoteConfigRepository: RemoteConfigRepository
) : RemoteConfigUseCase {

    override suspend fun getPopupAd(): PopupAd = remoteConfigRepository.getPopupAdInfo()

    override suspend fun getTrialKey(): String = remoteConfigRepository.getTrialKeyParam()

    override suspend fun getInAppReviewCondition(): InAppReviewCondition =
        remoteConfigRepository.getInvokeAppReviewParam()

    override suspend fun getPurchaseDialogInfo(): PurchaseDialogInfo =
        remoteConfigRepository.getPurchaseDialogInfo()

    /**
     * identity: 0 所有客群, 1 僅付費版, 2 僅免費版 (as [PopupAd.AdAudience])
     */
    override val morePageBannerAds: List<MorePageAdDataList.MorePageAd>
        get() {
            // Read on every access, as is the config below, so a change of login shows at the next
            // read.
            val authType = userInfoSharedPreference.userAuthType
            // sortedBy is stable, so ads sharing a sequence keep their config order.
            return remoteConfigRepository.getMorePageBannerAds()
                .filter { ad ->
                    when (PopupAd.AdAudience.getIdentityTypeFromInt(ad.identity)) {
                        PopupAd.AdAudience.ALL -> true
                        PopupAd.AdAudience.PRO -> authType == AuthType.COMPUTER || authType == AuthType.MOBILE
                        PopupAd.AdAudience.FREE -> authType == AuthType.UNKNOWN || authType == AuthType.FREE
                    }
                }
                .sortedBy { it.sequence }
        }
}
