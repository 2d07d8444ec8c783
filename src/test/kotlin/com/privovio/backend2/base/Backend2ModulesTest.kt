/*
 * Loads the base module together with sixteen service modules into one Koin context, then resolves
 * every service's web class by its KClass. Koin creates a definition only on request, so starting
 * Koin shows only that the modules load side by side. The get loop is what builds each web and
 * whatever it depends on, so a definition missing from any module fails here. The @After hook
 * stops the global context so each test starts its own.
 */
package com.privovio.backend2.base

import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.chipk.di.chipkServiceModule
import com.privovio.backend2.chipk.service.ChipKWeb
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.customgroup.di.customGroupServiceModule
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.tickdata.di.tickDataServiceModule
import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class Backend2ModulesTest {

    @After
    fun stop() {
        // Stopping in @After, not at the end of the test body, keeps a failed assertion from
        // leaving Koin running, which would make the next startKoin throw.
        stopKoin()
    }

    @Test
    fun koinStartsWithEveryBackend2ModuleAndResolvesEachWeb() {
        val application = RuntimeEnvironment.getApplication()
        // The recorder is initialised on the Robolectric application before Koin starts, as in
        // every backend2 test here.
        LogDataRecorder.initialization(application) {}
        val koin = startKoin {
            androidContext(application)
            // The modules are all loaded before anything is resolved, so a service definition can
            // depend on the base module wherever it sits in this list.
            modules(
                listOf(
                    additionalInformationRevisitServiceModule, backendBaseModule, billingServiceModule,
                    cellphoneServiceModule, chipkServiceModule, commonServiceModule,
                    customGroup2ServiceModule, customGroupServiceModule, identityProviderServiceModule,
                    mobileOceanServiceModule, notificationServiceModule, oceanServiceModule,
                    realtimeAfterMarketServiceModule, trialServiceModule, tickDataServiceModule,
                    profileServiceModule, authorizationServiceModule
                )
            )
        }.koin

        // Sixteen classes, one per service module in the list above. A module added there needs
        // its web added here, or its wiring goes unchecked.
        listOf(
            AdditionalInformationRevisitWeb::class, AuthorizationWeb::class, BillingWeb::class,
            CellphoneWeb::class, ChipKWeb::class, CommonWeb::class, CustomGroupWeb::class,
            CustomGroup2Web::class, IdentityProviderWeb::class, MobileOceanWeb::class,
            NotificationWeb::class, OceanWeb::class, ProfileWeb::class, RealTimeAfterMarketWeb::class,
            TickDataWeb::class, TrialWeb::class
        ).forEach { type -> assertNotNull(koin.get<Any>(type as kotlin.reflect.KClass<Any>, null, null)) }
    }
}
