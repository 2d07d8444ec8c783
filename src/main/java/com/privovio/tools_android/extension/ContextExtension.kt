/*
 * Vibrates once for the given milliseconds, default 1000, choosing the call by platform level.
 */
package com.privovio.tools_android.extension

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresPermission

@RequiresPermission(Manifest.permission.VIBRATE)
fun Context.vibrate(
    millisSeconds: Long = 1000
) {
    // The cast is nullable, so a missing vibrator service turns both branches into no-ops.
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // API 26 and up use a one-shot effect at default amplitude.
        v?.vibrate(
            VibrationEffect.createOneShot(
                millisSeconds,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        @Suppress("DEPRECATION")
        v?.vibrate(millisSeconds)
    }
}
