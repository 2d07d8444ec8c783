/*
 * Turns Firebase Remote Config values into the app's config objects: each getter reads one key,
 * parses its JSON with Gson through parse, and substitutes a default object when the value is
 * blank or the JSON is malformed, so callers never get null.
 */
package com.privovio.androidflowbii.model.remoteconfig

import com.privovio.androidflowbii.model.more.MorePageAdDataList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

/**
 * Reads the app's keys from Firebase Remote Config; each value is a JSON text (the trial key a
 * plain string). A missing or unreadable value gives the type's default.
 */
class RemoteConfigRepositoryImpl(
    private val remoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : RemoteConfigRepository {

    override fun getPurchaseDialogInfo(): PurchaseDialogInfo =
        parse(PURCHASE_DIALOG_INFO, PurchaseDialogInfo::class.java) ?: PurchaseDialogInfo()

    override fun getPopupAdInfo(): PopupAd {
        // The popup ad is read as a raw JsonObject and mapped field by field, because its JSON
        // names differ from PopupAd's (identity becomes adAdAudience) and missing fields fall back
        // to 0 or an empty string.
        val json = parse(POPUP_AD, JsonObject::class.java) ?: return PopupAd()
        val buttons = json.get("buttons")?.let {
            gson.fromJson(it, PopupAd.ButtonTypes::class.java)
        }.orEmpty()
        // With only one button text the left one is set; with none both stay null.
        return PopupAd(
            watchType = PopupAd.WatchType.getWatchTypeFromInt(json.get("watchType")?.asInt ?: 0),
            adAdAudience = PopupAd.AdAudience.getIdentityTypeFromInt(json.get("identity")?.asInt ?: 0),
            imageUrl = json.get("imageUrl")?.asString.orEmpty(),
            openUrl = json.get("openUrl")?.asString.orEmpty(),
            leftButtonText = buttons.getOrNull(0),
            rightButtonText = buttons.getOrNull(1)
        )
    }

    override fun getTrialKeyParam(): String = remoteConfig.getString(TRIAL_KEY)

    override fun getInvokeAppReviewParam(): InAppReviewCondition =
        parse(IN_APP_REVIEW_CONDITION, InAppReviewCondition::class.java) ?: InAppReviewCondition(1, 1)

    override fun getMorePageBannerAds(): MorePageAdDataList =
        parse(MORE_PAGE_BANNER_ADS, MorePageAdDataList::class.java) ?: MorePageAdDataList()

    /**
     * Blank values are rejected before Gson sees them, and only JsonSyntaxException is caught; any
     * other failure goes to the caller.
     */
    private fun <T> parse(key: String, type: Class<T>): T? {
        val value = remoteConfig.getString(key)
        if (value.isBlank()) return null
        return try {
            gson.fromJson(value, type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * These are the Remote Config parameter names, so they must match the keys defined in the
     * Firebase console.
     */
    companion object {
        const val PURCHASE_DIALOG_INFO = "purchaseDialogInfo"
        const val POPUP_AD = "popupAd"
        const val TRIAL_KEY = "trialKey"
        const val IN_APP_REVIEW_CONDITION = "inAppReviewCondition"
        const val MORE_PAGE_BANNER_ADS = "morePageBannerAds"
    }
}
