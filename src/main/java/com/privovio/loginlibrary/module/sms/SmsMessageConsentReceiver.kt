/*
 * Receives the SMS Retriever broadcast and, when its status is success, passes the consent intent
 * it carries to a handler set through setHandlerCallback. The handler is held only through a weak
 * reference in a volatile field, so the receiver does not keep it alive and sees the latest one
 * set. A cleared or absent handler turns the broadcast into a no-op.
 */
package com.privovio.loginlibrary.module.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.lang.ref.WeakReference

/**
 * 監聽[SmsRetriever.SMS_RETRIEVED_ACTION]action的廣撥接收器。
 * 需要與使用者取得同意才能取得簡訊驗證碼
 */
internal class SmsMessageConsentReceiver: BroadcastReceiver() {

    @Volatile
    private var handlerRef: WeakReference<IHandleSmsBroadcast>? = null

    override fun onReceive(context: Context?, data: Intent?) {
        if (context == null) {
            return
        }
        data ?: return

        if (data.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }

        val extras = data.extras
        // Broadcasts without a Status extra are dropped, and any status other than SUCCESS, such
        // as a timeout, falls through the when below with no action.
        val extraStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (extraStatus.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                try {
                    // The weak reference may already be cleared here, in which case the consent
                    // intent is silently discarded.
                    val handler = handlerRef?.get()
                    if (consentIntent != null) {
                        handler?.handleIntent(consentIntent)
                    }
                }
                catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * 設定處理簡訊同意意圖的處理者，傳入null則移除
     */
    fun setHandlerCallback(iHandle: IHandleSmsBroadcast?) {
        handlerRef = iHandle?.let { WeakReference(it) }
    }
}
