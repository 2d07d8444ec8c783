/*
 * Receives the IconItem whose onClick was invoked, as passed in by that constant.
 */
package com.privovio.androidflowbii.model.more

interface OnClickCallback {
    fun onClick(iconItem: IconItem)
}
