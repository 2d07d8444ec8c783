/*
 * Runs the start screen's setup and hand-off of launch data. Creating the view model starts two
 * coroutines: one refreshes remote config, stores the websocket and server URLs, and publishes an
 * AppConfig; the other saves the latest popup ad while keeping its show record. The screen passes
 * launch intents to fetchCloudMessage, which parses the push payload off the main thread, logs a
 * click and publishes the resulting FcmMessageType. It also passes them to fetchDynamicLink, which
 * resolves the link with Firebase and pushes any TurnPageParam into the shared turn-page flow.
 */
package com.privovio.androidflowbii.view

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.androidflowbii.module.dynamiclink.TurnPageParam
import com.privovio.androidflowbii.module.dynamiclink.TurnPageSharedFlow
import com.privovio.androidflowbii.module.firebasecloudmessage.FcmMessageType
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartViewModel(
    private val remoteConfig: IRemoteConfig,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val appInfoSharedPreference: AppInfoSharedPreference,
    private val backendSetting: Setting,
    private val gson: Gson,
    private val turnPageSharedFlow: TurnPageSharedFlow
): ViewModel() {

    /**
     * Only this class writes the mutable holders; observers get the read-only LiveData views.
     */
    private val appConfigLiveData = MutableLiveData<AppConfig>()
    val appConfig: LiveData<AppConfig>
        get() = appConfigLiveData

    private val fcmMessageTypeLiveData = MutableLiveData<FcmMessageType>()
    val fcmMessageType: LiveData<FcmMessageType>
        get() = fcmMessageTypeLiveData

    /**
     * Both jobs start when the view model is created, so observers of appConfig get a value
     * without the screen calling anything.
     */
    init {
        fetchRemoteConfig()
        syncPopupAd()
    }

    /**
     * 從firebase取得遠端參數
     */
    private fun fetchRemoteConfig() {
        viewModelScope.launch {
            val setting = RemoteConfigSettingImpl(
                41,
                R.xml.remote_config_library_defaults
            )
            remoteConfig.updateAppConfig(setting)
                .onSuccess { repoConfigResponse ->
                    // 寫入sp, backendSetting
                    appInfoSharedPreference.websocketDomain = repoConfigResponse.appConfig.realtimeConfig.realtimeWebSocketUrl
                    // Both URLs are written before the LiveData is set, so an observer reacting to
                    // the new config already sees the updated websocket domain and server URL.
                    backendSetting.domainUrl = repoConfigResponse.appConfig.apiConfig.serverUrl
                    appConfigLiveData.value = repoConfigResponse.appConfig
                }.onFailure {
                    //  失敗直接回傳目前暫存appConfig
                    val appConfig = remoteConfig.appConfig
                    // On failure the published value is whatever config remoteConfig currently
                    // holds, so observers still receive an AppConfig.
                    appConfigLiveData.value = appConfig
                }
        }
    }

    /**
     * 從firebase會拿彈跳廣告資訊
     */
    private fun syncPopupAd() {
        viewModelScope.launch {
            remoteConfigUseCase.getPopupAd().also { popupAd ->
                // The same ad keeps its show record, so a once-a-day or once-only ad is not shown
                // again on each start.
                val storedPopupAd = appInfoSharedPreference.popupAd
                // If the stored ad equals the fetched one, the fetched object takes over the
                // stored show fields before it is saved; otherwise the new ad is saved with its
                // own fields.
                if (storedPopupAd == popupAd) {
                    popupAd.lastShowDate = storedPopupAd.lastShowDate
                    popupAd.firstShow = storedPopupAd.firstShow
                }
                appInfoSharedPreference.popupAd = popupAd
            }
        }
    }

    /**
     * [loadNotification] 載入fcm資料
     *
     * @param intent [Intent]
     * @return [CommonNotification]
     */
    private suspend fun loadNotification(context: Context, intent: Intent): CommonNotification {
        // JSON parsing and enqueuing the log work run on the Default dispatcher, and the result
        // returns to the caller's coroutine.
        return withContext(Dispatchers.Default){
            val push = intent.getStringExtra("notification")
            // When the intent has no "notification" extra, Gson returns null for the null input,
            // so the notification is built from the intent instead.
            val notification = gson.fromJson(push, CommonNotification::class.java) ?: CommonNotification(intent)
            notification.let {
                val message = notification.message
                val sn = notification.sn
                val analyticsId = notification.analyticsId
                val title = notification.title
                // Each call enqueues a clicked-count log for this notification, so calling
                // fetchCloudMessage twice with the same intent logs it twice.
                PushNotificationLogWorkerFactory.enqueueClickedCount(
                    context,
                    sn,analyticsId,title,message
                )
            }
            notification
        }
    }

    /**
     * [fetchCloudMessage] 取得從雲端訊息(FCM)所有內容
     *
     * @param context [Context]
     * @param intent [Intent]
     */
    fun fetchCloudMessage(context: Context, intent: Intent){
        viewModelScope.launch {
            val notification = loadNotification(context, intent)
            val type = FcmMessageType.run { notification.getCommonTargetType(gson) }
            // viewModelScope runs on the main thread, so setting value directly is valid after
            // loadNotification switches back.
            fcmMessageTypeLiveData.value = type
        }
    }

    /**
     * [fetchDynamicLink] 取得dynamic link
     *
     * @param intent [Intent]
     */
    fun fetchDynamicLink(intent: Intent) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // The lookup returns a Task; handleDynamicLink runs from its success listener, not
                // from this coroutine.
                Firebase.dynamicLinks
                    .getDynamicLink(intent)
                    .addOnSuccessListener { pendingDynamicLinkData ->
                        handleDynamicLink(this@StartViewModel, pendingDynamicLinkData)
                    }
            }
        }
    }

    /**
     * [handleDynamicLink] 分析dynamic link的資料
     *
     * @param viewModel [StartViewModel]
     * @param pendingDynamicLinkData [PendingDynamicLinkData] 邦定帶過來的資料body
     */
    private fun handleDynamicLink(
        viewModel: StartViewModel,
        pendingDynamicLinkData: PendingDynamicLinkData?
    ) {
        // The data is null when the intent carries no dynamic link, and then nothing is published.
        pendingDynamicLinkData ?: return
        // A link that TurnPageParam cannot turn into a parameter is ignored.
        pendingDynamicLinkData.link?.let { link ->
            TurnPageParam.getFromUri(link)?.let { turnPageParam ->
                viewModel.refreshTurnPageParam(turnPageParam)
            }
        }
    }

    //頁面跳轉參數
    fun refreshTurnPageParam(turnPageParam: TurnPageParam) {
        viewModelScope.launch {
            // The update is made inside a coroutine so that the shared-flow update can suspend
            // without blocking the caller.
            turnPageSharedFlow.updateTurnPage(turnPageParam)
        }
    }
}
