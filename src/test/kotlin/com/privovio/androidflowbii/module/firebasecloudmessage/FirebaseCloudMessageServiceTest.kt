/*
 * Calls FirebaseCloudMessageService.onMessageReceived directly with a built RemoteMessage, then
 * reads back three results. These are the work queued in WorkManager, the notification posted to
 * NotificationManager's shadow, and the intent behind the notification's tap. WorkManager must be
 * initialized before the service is built, and its delegate is dropped after the test.
 */
package com.privovio.androidflowbii.module.firebasecloudmessage

import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.StartActivity
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.AddArriveCountWorker
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_GSON
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A push message reaching the app's messaging service: its arrival is counted through WorkManager
 * and it is shown as a notification whose tap opens StartActivity with the message as JSON.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseCloudMessageServiceTest : AppScreenTest() {

    @After
    fun dropWorkManager() {
        // WorkManager's instance outlives the test's application; the next test sets up its own.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aReceivedMessageIsCountedAndShownAsANotificationThatOpensTheStartScreen() {
        // The data keys are CommonNotification's own. SN 12 becomes the notification's id, as the
        // lookup by 12 below shows.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData(CommonNotification.TITLE, "Breakout")
            .addData(CommonNotification.MESSAGE, "2330 crossed its high")
            .addData(CommonNotification.SN, "12")
            .addData(CommonNotification.ANALYTICS_ID, "34")
            .build()

        // The manifest's startup provider initializes WorkManager on a device; Robolectric starts no
        // provider, so it is set up here, with an executor that leaves the work queued.
        WorkManager.initialize(app, Configuration.Builder().setExecutor { }.build())
        // buildService().create() runs the service's onCreate before the message is handed over,
        // as the system would.
        Robolectric.buildService(FirebaseCloudMessageService::class.java).create().get().onMessageReceived(message)

        // The arrival work is tagged with the worker's class name. With the empty executor it
        // stays enqueued, so exactly one entry means one count for one message.
        val arrivals = WorkManager.getInstance(app).getWorkInfosByTag(AddArriveCountWorker::class.java.name).get()
        assertEquals(1, arrivals.size)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(12)
        assertEquals("Breakout", shadowOf(notification).contentTitle)
        assertEquals("2330 crossed its high", shadowOf(notification).contentText)
        // savedIntent is the Intent the PendingIntent was made from, so the tap's target and
        // extras can be checked without firing it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, tap.component!!.className)
        // The extra is parsed with the Gson registered in Koin under BACKEND2_GSON. It must equal
        // a CommonNotification built from the same message.
        val shown = GlobalContext.get().get<Gson>(BACKEND2_GSON).fromJson(tap.getStringExtra(FirebaseCloudMessageService.NOTIFICATION_KEY), CommonNotification::class.java)
        assertEquals(CommonNotification(message), shown)
    }
}
