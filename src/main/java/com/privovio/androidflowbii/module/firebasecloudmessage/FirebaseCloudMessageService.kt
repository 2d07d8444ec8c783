/*
 * Turns each common notification passed in by the messaging base service into a system
 * notification that opens StartActivity when tapped. The notification is serialized with the
 * Koin-provided Gson into the launch intent, wrapped in a one-shot PendingIntent, and posted on a
 * high-importance channel, which is created first on Android O and later. The sn, as an Int or 0
 * when absent, is both the PendingIntent request code and the notification id, so a repeated sn
 * replaces the earlier notification.
 */
package com.privovio.androidflowbii.module.firebasecloudmessage

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.StartActivity
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.koin.android.ext.android.getKoin

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class FirebaseCloudMessageService : CMoneyBaseMessagingService() {

    companion object {
        /**
         * Extra key under which the JSON form of the CommonNotification travels on the launch
         * intent.
         */
        const val NOTIFICATION_KEY = "notification"
    }

    override fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    ) {
        val gson = getKoin().get<Gson>(BACKEND2_GSON)
        val activityIntent = Intent(this@FirebaseCloudMessageService, StartActivity::class.java)
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activityIntent.putExtra(NOTIFICATION_KEY, gson.toJson(commonNotification))
        // FLAG_ONE_SHOT lets the intent fire once, and sharing the request code with the
        // notification id keeps the intents for different sn values apart.
        val activityPendingIntent = PendingIntent.getActivity(
            applicationContext,
            commonNotification.sn?.toInt() ?: 0,
            activityIntent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val picture = BitmapFactory.decodeResource(resources, R.drawable.icon_app_logo)
        // Values from the FCM notification payload take priority, and the CommonNotification
        // fields fill in when the payload has no notification block.
        val title: String = remoteMessage.notification?.title ?: commonNotification.title
        val content: String = remoteMessage.notification?.body ?: commonNotification.message
        // The channel id must match the channel created below, and the expanded BigTextStyle text
        // always uses commonNotification.message, even when the collapsed text came from the
        // remote payload.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this@FirebaseCloudMessageService, getString(R.string.fcm_channel_id))
                .setSmallIcon(R.drawable.icon_app_logo)
                .setLargeIcon(picture)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(NotificationCompat.BigTextStyle().bigText(commonNotification.message))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(activityPendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        /**
         * channel_id是頻道的代號，channel_name則會顯示在桌面和app手機設定裡，讓使用者可以透過這些名字來認分辨不同的頻道
         * 這裡使用NotificationManager.IMPORTANCE_HIGH，會讓手機桌面通知欄顯示小視窗，反之，選NotificationManager.IMPORTANCE_DEFAULT ，就不會產生小視窗
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so
            // IMPORTANCE_HIGH only takes effect when the channel is first created.
            val channel = NotificationChannel(
                getString(R.string.fcm_channel_id),
                getString(R.string.notify),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }

        // If the cast to NotificationManager gives null, no channel is created and nothing is
        // posted.
        notificationManager?.notify(
            commonNotification.sn?.toInt() ?: 0,
            builder.build()
        )
    }
}
