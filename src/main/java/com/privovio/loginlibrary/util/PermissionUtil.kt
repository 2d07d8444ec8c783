/*
 * Wraps Android runtime permission calls for reading and receiving SMS. Static helpers check
 * whether permissions are granted and request READ_SMS and RECEIVE_SMS under request code 10080.
 * dealPermissionRequest interprets the result only for that same code, so the caller must pass its
 * permission result callback's arguments to it. A rationale check and an explanation dialog let
 * the caller show a reason before asking again.
 */
package com.privovio.loginlibrary.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import kotlin.jvm.JvmStatic

/**
 * 處理權限 Util
 */
class PermissionUtil {
    companion object {

        private const val TAG = "PermissionUtil"

        @JvmStatic
        fun checkPermission(
            applicationContext: Context,
            permission: String
        ): Boolean {
            // Returns true only for PERMISSION_GRANTED; any other value from checkSelfPermission
            // counts as not granted.
            return PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(applicationContext,
                        permission)
        }

        @JvmStatic
        fun checkPermission(applicationContext: Context,
                            permissions: Array<String>): Boolean {
            // Stops at the first permission not granted. For example, [READ_SMS, RECEIVE_SMS] with
            // only READ_SMS granted returns false at the second entry, and an empty array returns
            // true because the loop never runs.
            permissions.forEach {
                val permission = checkPermission(
                    applicationContext,
                    it
                )
                if (!permission) {
                    return false
                }
            }
            return true
        }

        /**
         * [dealPermissionRequest]內部專用
         * */
        private fun checkGrantResults(grantResults: IntArray): Boolean {
            // An empty array, which the platform can deliver when the request is interrupted,
            // counts as denial. Otherwise every entry must be granted: [GRANTED, DENIED] returns
            // false at the second entry.
            if (grantResults.isNotEmpty()) {
                grantResults.forEach {
                    if (it != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "deny READ_SMS or RECEIVE permission")
                        return false
                    }
                }
                Log.d(TAG, "agree READ_SMS and RECEIVED_SMS permission")
                return true
            } else {
                Log.d(TAG, "result is Empty")
                return false
            }
        }

        /**
         * 要求讀/收簡訊權限
         * */
        @JvmStatic
        fun requestReadAndReceiveSmsPermission(activity: Activity) {
            // The request code must stay equal to the one dealPermissionRequest matches. The
            // outcome arrives later through the activity's permission result callback, not as a
            // return value.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS
                ),
                10080
            )
        }

        /**
         * 處理 Permission 結果
         * */
        @JvmStatic
        fun dealPermissionRequest(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ): Boolean {
            var isAgree = false
            when (requestCode) {
                // For request code 10080 this returns what checkGrantResults decides, and
                // any other code returns false.
                10080 -> {
                    // 通過/拒絕 讀收簡訊 Permission
                    isAgree = checkGrantResults(grantResults)
                }
            }
            return isAgree
        }

        /**
         * 是否已有被要求解釋必要此功能需求單
         *
         * @param permission android.Manifest.permission.*
         * @return 說明 true 顯示解釋需求必要單 false 直接跳申請權限
         */
        @JvmStatic
        fun shouldShowRequestPermissionRationale(activity: Activity,
                                                 permission: String)
            : Boolean {
            // ActivityCompat returns true after an earlier denial when the system still allows
            // asking, and false before the first request or after the user has blocked further
            // prompts.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permission)
        }

        /**
         * 顯示要求此權限 解釋必要單
         */
        @JvmStatic
        fun showRequestExplainDialog(fragmentManager: FragmentManager,
                                     listener: OnCustomDialogDismissListener,
                                     code: EventCode) {

            // The dialog stays open until the user closes it, and the listener gets the dismissal.
            CustomDialogFragment.newInstance(code,
                isSuccess = false,
                apiAction = ApiAction.DEFAULT,
                listener = listener)
                .show(fragmentManager,
                    "Error_CustomDialog",
                    true)
        }

    }
}
