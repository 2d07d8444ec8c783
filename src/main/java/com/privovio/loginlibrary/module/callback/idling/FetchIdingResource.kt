/*
 * Tracks whether a fetch is running so Espresso can wait for it: beginFetching marks it busy, and
 * doneFetching marks it idle and notifies the callback Espresso registered.
 */
package com.privovio.loginlibrary.module.callback.idling

import androidx.test.espresso.IdlingResource

class FetchIdingResource : IdlingResource, FetcherListener {

    /**
     * Starts idle, so tests are not held back until a fetch begins.
     */
    private var idle = true
    private var callback: IdlingResource.ResourceCallback? = null

    override fun getName() = FetchIdingResource::class.java.simpleName

    override fun isIdleNow() = idle

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

    override fun beginFetching() {
        idle = false
    }

    override fun doneFetching() {
        idle = true
        callback?.onTransitionToIdle()
    }

}
