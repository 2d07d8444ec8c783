/*
 * Starts Koin with the backend base module and six service modules, then resolves each module's
 * web class by its KClass. A definition missing from the graph makes koin.get throw, which fails
 * the test. Stopping Koin after each test lets the next test start its own context.
 */
package com.privovio.backend2.base

import com.privovio.backend2.activity.di.activityServiceModule
import com.privovio.backend2.activity.service.ActivityWeb
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.centralizedimage.di.centralizedImageServiceModule
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.clientconfiguration.di.clientConfigurationModule
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWeb
import com.privovio.backend2.cmtalk.di.cmtalkServiceModule
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.crm.di.crmServiceModule
import com.privovio.backend2.crm.service.CrmWeb
import com.privovio.backend2.dtno.di.dtnoServiceModule
import com.privovio.backend2.dtno.service.DtnoWeb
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

/**
 * The backend2 packages that the app does not start have Koin modules of their own.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class Backend2IslandModulesTest {

    @After
    fun stop() {
        // Runs even when the test fails, so the global Koin context does not carry over into
        // another test.
        stopKoin()
    }

    @Test
    fun koinStartsWithEachIslandModuleAndResolvesEachWeb() {
        val application = RuntimeEnvironment.getApplication()
        // Initialised on the Robolectric application before Koin starts, the same way the web test
        // bases do it.
        LogDataRecorder.initialization(application) {}
        val koin = startKoin {
            // Lets definitions that need an Android Context resolve.
            androidContext(application)
            modules(
                listOf(
                    backendBaseModule, activityServiceModule, centralizedImageServiceModule,
                    clientConfigurationModule, cmtalkServiceModule, crmServiceModule, dtnoServiceModule
                )
            )
        }.koin

        // Koin builds a definition only when it is requested, so only these get calls prove that
        // each web and its dependencies can be created.
        listOf(
            ActivityWeb::class, CentralizedImageWeb::class, ClientConfigurationWeb::class,
            CMTalkWeb::class, CrmWeb::class, DtnoWeb::class
        ).forEach { type -> assertNotNull(koin.get<Any>(type as kotlin.reflect.KClass<Any>, null, null)) }
    }
}
