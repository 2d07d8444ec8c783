/*
 * Drives the SMS user-consent flow. registerReceiver wires a SmsMessageConsentReceiver to the
 * handler's activity, registerSmsConsentReceiver starts the consent request, handleSmsIntent
 * launches the consent screen under a fixed request code, and onActivityResult picks that result
 * back up and pulls the code out of the message text. unregisterReceiver should follow once the
 * code is read; it clears the handler before unregistering.
 */
package com.privovio.loginlibrary.module.sms

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.Locale
import java.util.regex.Pattern

internal class SmsVerifyUtil {
    companion object {
        private const val REQUEST_CODE = 412
        private const val BROADCAST_RECEIVER_EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
        /**
         * Finds a run of at least six digits; for "code 1234567 sent" the match is "1234567",
         * while a five-digit run never matches.
         */
        private val verifyCodePattern = Pattern.compile("\\d{6,}")

        /**
         * 註冊簡訊廣播者並且啟動簡訊廣播
         */
        fun registerReceiver(handler: IHandleSmsBroadcast): SmsMessageConsentReceiver {
            val intentFilter: IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            val receiver = SmsMessageConsentReceiver()
            receiver.setHandlerCallback(handler)
            // Registering with the SmsRetriever send permission limits delivery to broadcasters
            // holding that permission.
            handler.getActivity().registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            return receiver
        }

        /**
         * 註冊簡訊內容同意廣播者並且請求簡訊內容
         */
        fun registerSmsConsentReceiver(handler: IHandleSmsBroadcast) {
            val client = SmsRetriever.getClient(handler.getActivity())
            // Passing null as the sender accepts a matching message from any phone number.
            client.startSmsUserConsent(null)
        }

        /**
         * 當簡訊讀取完成後，需要移除簡訊廣播者
         */
        fun unregisterReceiver(receiver: SmsMessageConsentReceiver, activity: Activity) {
            receiver.setHandlerCallback(null)
            activity.unregisterReceiver(receiver)
        }

        /**
         * 由fragment請求簡訊內容同意
         */
        fun handleSmsIntent(fragment: Fragment, intent: Intent) {
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 由activity請求簡訊內容同意
         */
        fun handleSmsIntent(activity: Activity, intent: Intent) {
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 處理原生簡訊驗證結果並且擷取簡訊內容
         *
         * @see [dispatchSmsCode]
         */
        fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            onReceiveCode: (String) -> Unit,
        ): Boolean {
            // Returns true only for this utility's request code, so callers can pass other results
            // on to their own handling.
            return when (requestCode) {
                REQUEST_CODE -> {
                    dispatchSmsCode(resultCode, data, onReceiveCode)
                    true
                }
                else -> false
            }
        }

        /**
         * execute [onReceiveCode] for delivery sms code from native Sms verification
         * */
        private fun dispatchSmsCode(resultCode: Int, data: Intent?, onReceiveCode: (String) -> Unit) {
            // A cancelled consent screen or missing data delivers nothing, so onReceiveCode is not
            // called at all in that case.
            if (resultCode == Activity.RESULT_OK && data != null) {
                onReceiveCode(extractVerifyCode(data.getStringExtra(BROADCAST_RECEIVER_EXTRA_SMS_MESSAGE)))
            }
        }

        /**
         * extract sms code by using regular expression pattern matching..
         * if the content is without the Sms default keyword, will return "".
         * */
        private fun extractVerifyCode(message: String?): String {
            if (message == null) return ""
            // The message is lowercased first, so the keyword check ignores capitalization.
            if (!message.lowercase(Locale.TAIWAN).contains("cmoney")) return ""
            val matcher = verifyCodePattern.matcher(message)
            var code = ""
            // Only the first match is taken; with no match the empty code is returned and still
            // reaches onReceiveCode.
            if (matcher.find()) {
                code = matcher.group()
            }
            return code
        }
    }
}
