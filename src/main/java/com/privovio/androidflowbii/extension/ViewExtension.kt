package com.privovio.androidflowbii.extension

import android.view.View
import android.view.Window
import android.view.WindowManager

fun View.preventDoubleClickListener(invoke: () -> Unit) {
    // Captured by the listener, so each call to this function starts its own independent throttle.
    var lastTime = 0L
    this.setOnClickListener {
        val nowTime = System.currentTimeMillis()
        // Clicks 800 ms or less after the last accepted click are dropped; only accepted clicks
        // reset the timer.
        if (nowTime - lastTime > 800) {
            invoke.invoke()
            lastTime = nowTime
        }
    }
}

/** Keeps the screen on while this window shows ([on]), or lets it turn off. */
fun Window.keepScreenOn(on: Boolean) {
    if (on) addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
