/*
 * Base class that subclasses extend to show FCM messages. For each message it parses, queues the
 * arrival log and then hands the message on. Because the arrival log is queued before the subclass
 * runs, it is queued even if dealWithCommonNotification throws. On a token change, two uploads are
 * queued.
 */
package com.privovio.notify_library.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory

/**
 * Base FCM service of the app: each message is read into a [CommonNotification], its arrival is
 * counted, and the subclass shows it in [dealWithCommonNotification]. A new push token is sent to
 * the backend for the guest and for the member.
 */
abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Keeps the base class's handling before this class's own steps.
        super.onMessageReceived(remoteMessage)
        val commonNotification = CommonNotification(remoteMessage)
        // The arrive count takes the same fields as the click count that StartViewModel logs.
        PushNotificationLogWorkerFactory.enqueueArriveCount(
            this,
            commonNotification.sn,
            commonNotification.analyticsId,
            commonNotification.title,
            commonNotification.message
        )
        // Both the parsed form and the raw message are passed, so the subclass can read fields
        // CommonNotification does not take.
        dealWithCommonNotification(commonNotification, remoteMessage)
    }

    override fun onNewToken(token: String) {
        // Lets the base class handle the new token first.
        super.onNewToken(token)
        // The workers read the token from FirebaseMessaging themselves.
        PushNotificationLogWorkerFactory.enqueueGuestToken(this)
        // Both uploads are queued on every token change, whether or not a member is logged in.
        PushNotificationLogWorkerFactory.enqueueMemberToken(this)
    }

    /**
     * Shows [commonNotification], read from [remoteMessage].
     */
    abstract fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    )
}
