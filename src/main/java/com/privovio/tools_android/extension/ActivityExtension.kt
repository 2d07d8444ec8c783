/*
 * Activity helpers: a lifecycle check to run before fragment work, and showing or hiding the soft
 * keyboard through InputMethodManager.
 */
package com.privovio.tools_android.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Instance is safe to manage fragment
 */
fun Activity.isAvailable(): Boolean {
    return !isFinishing && !isDestroyed
}

fun Activity.hideKeyBoard(view: View? = null) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the focused view; if there is neither, nothing is hidden because there is no
    // window token.
    val v = view ?: this.currentFocus
    v?.let { inputManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
}

@Suppress("DEPRECATION")
fun Activity.showKeyBoard(view: View?) {
    this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested before toggling so the keyboard targets this view; a null view skips the
    // focus request.
    view?.requestFocus()
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}
