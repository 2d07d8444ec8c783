/*
 * Shorthands for view visibility; gone frees the view's layout space and invisible keeps it.
 */
package com.privovio.loginlibrary.extension

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
