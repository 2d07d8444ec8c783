/*
 * Hides or shows the soft keyboard through the system InputMethodManager. Both functions return
 * quietly when that service is unavailable.
 */
package com.privovio.cunstomgroup.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 關閉鍵盤; with no focused view there is no window token, so nothing happens.
 */
fun Activity.closeKeyBoard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val focusedView = currentFocus ?: return
    inputManager.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * 開啟鍵盤; the keyboard is asked for only when the view takes the focus.
 */
fun showKeyBoard(activity: Activity, view: View) {
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    if (view.requestFocus()) {
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline it or hide the keyboard again later.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
