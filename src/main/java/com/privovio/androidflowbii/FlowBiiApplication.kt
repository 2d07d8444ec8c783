/*
 * Starts the app process. It registers Tink, starts Koin with the backend, login, custom-group and
 * app modules, and initializes the event and log recorders. It then sets the shared backend
 * Setting and routes the login and custom-group libraries' event callbacks into analytics. The
 * order matters: the Setting lookup needs Koin to be running, and the custom-group listener
 * forwards to EventHelper, which is initialized before it. Login events go to Flurry and Firebase,
 * Chinese-named login events go only to Flurry, and custom-group events go through EventHelper.
 */
package com.privovio.androidflowbii

import android.app.Application
import android.os.Bundle
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.androidflowbii.di.additionalInformationDataSourceModule
import com.privovio.androidflowbii.di.additionalInformationHelperModule
import com.privovio.androidflowbii.di.additionalInformationRepositoryModule
import com.privovio.androidflowbii.di.additionalManager
import com.privovio.androidflowbii.di.dataModule
import com.privovio.androidflowbii.di.flowBiiLoginModule
import com.privovio.androidflowbii.di.repositoryModule
import com.privovio.androidflowbii.di.serviceModule
import com.privovio.androidflowbii.di.useCaseModule
import com.privovio.androidflowbii.di.viewModelModule
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.chipk.di.chipkServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.customgroup.di.customGroupServiceModule
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.tickdata.di.tickDataServiceModule
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.cunstomgroup.di.customGroupBaseModule
import com.privovio.cunstomgroup.di.customGroupDatabaseModule
import com.privovio.cunstomgroup.di.customGroupModelModule
import com.privovio.cunstomgroup.di.customGroupViewModelModules
import com.privovio.cunstomgroup.model.analytics.CustomGroupEventListener
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.loginlibrary.di.loginModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.purchase.di.purchaseUseCaseModule
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class FlowBiiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs first, so Tink is registered before any Koin definition that might use it is
        // resolved.
        CryptoHelper.registerTink()

        // Starts the global Koin context, which the getKoin() lookup below needs.
        startKoin {
            androidContext(this@FlowBiiApplication)
            modules(
                listOf(
                    // backend2
                    additionalInformationRevisitServiceModule,
                    backendBaseModule,
                    billingServiceModule,
                    purchaseUseCaseModule,
                    cellphoneServiceModule,
                    chipkServiceModule,
                    commonServiceModule,
                    customGroup2ServiceModule,
                    customGroupServiceModule,
                    identityProviderServiceModule,
                    mobileOceanServiceModule,
                    notificationServiceModule,
                    oceanServiceModule,
                    realtimeAfterMarketServiceModule,
                    notificationServiceModule,
                    trialServiceModule,
                    tickDataServiceModule,

                    // login
                    loginModule,
                    memberProfileCacheModule,
                    loginServiceModule,
                    loginSharedPreferencesModule,
                    profileServiceModule,
                    authorizationServiceModule,
                    visitBindRepositoryModule,
                    visitBindViewModelModule,

                    // customgroup
                    customGroupBaseModule,
                    customGroupModelModule,
                    customGroupDatabaseModule,
                    customGroupViewModelModules,

                    // flow bii
                    viewModelModule,
                    dataModule,
                    serviceModule,
                    repositoryModule,
                    useCaseModule,
                    additionalInformationHelperModule,
                    additionalInformationDataSourceModule,
                    additionalManager,
                    additionalInformationRepositoryModule,

                    // login
                    flowBiiLoginModule
                )
            )
        }

        // Initialized before the custom-group listener registered below, which calls
        // EventHelper.logEvent.
        EventHelper.init(context = this)

        // LogRecorderConfigurator is passed as the builder block and sets the same app id, 108,
        // that the backend Setting gets below.
        LogDataRecorder.initialization(
            context = this,
            block = LogRecorderConfigurator
        )

        // Gets the Setting bound under the BACKEND2_SETTING qualifier, with no parameters, and
        // changes its fields in place. Here run only gives a receiver scope, and its result is
        // ignored.
        getKoin().get<Setting>(BACKEND2_SETTING, null).run {
            appId = 108
            clientId = "cmflowbii"
            platform = com.privovio.backend2.base.model.setting.Platform.Android
        }

        // Login library setting
        LoginHelper.registerEventListener(object : LoginEventListener{
            // Chinese-named login events go only to Flurry, never to Firebase.
            override fun onLogChinese(event: LoginChineseEvent) {
                logToFlurry(event)
            }

            // Ordinary login events are sent to both Flurry and Firebase with the same name and
            // parameters.
            override fun onLogEvent(event: LoginEvent) {
                logToFlurry(event)
                logToFirebase(event)
            }

            private fun logToFlurry(event: LoginEvent) {
                // Uses the name-only overload when there are no parameters instead of sending an
                // empty map.
                if (event.getParameters().isEmpty()) {
                    FlurryAgent.logEvent(event.name)
                } else {
                    // If two parameters share a key, associateBy keeps the last one in iteration
                    // order. For example, (a,1) then (a,2) gives {a=2}.
                    val map = event.getParameters().associateBy(
                        keySelector = {
                            it.key
                        },
                        valueTransform = {
                            it.value
                        }
                    )
                    FlurryAgent.logEvent(event.name, map)
                }
            }

            // Uses the application context to get the Firebase instance. An empty parameter set
            // gives an empty Bundle.
            private fun logToFirebase(event: LoginEvent) {
                FirebaseAnalytics.getInstance(this@FlowBiiApplication)
                    .logEvent(event.name, event.getParameters().toBundle())
            }

            private fun Set<UserEvent.Parameter>.toBundle(): Bundle {
                return Bundle().also { bundle ->
                    this.forEach {
                        // putString overwrites a repeated key, so, as with Flurry, the last
                        // parameter for a key wins.
                        bundle.putString(it.key, it.value)
                    }
                }
            }
        })

        // Custom group kit: its search and edit events go to the app's event logging.
        CustomGroupLogger.registerEventListener(object : CustomGroupEventListener {
            override fun onEvent(event: UserEvent) {
                // Flattens the parameters to a map, where the last value for a repeated key wins,
                // and EventHelper does the logging from there.
                EventHelper.logEvent(event.name, event.getParameters().associate { it.key to it.value })
            }
        })
    }
}
