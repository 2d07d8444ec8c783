package com.privovio.loginlibrary.view.common.loading

import android.view.View
import com.privovio.loginlibrary.extension.visible
import com.privovio.tools_android.extension.gone
import java.lang.ref.WeakReference

/**
 * Used to implements [LoadingView]
 *
 * @property weakRootView WeakReference of material root view
 *
 * @param loadingRootView This is a material root view
 */
internal class LoadingViewImpl
constructor(
    loadingRootView: View
) : LoadingView {
    // Held weakly so this object does not keep the view, and its hierarchy, alive once it is
    // detached.
    private val weakRootView: WeakReference<View> = WeakReference<View>(loadingRootView)

    override fun dismiss() {
        // Does nothing once the view has been collected.
        weakRootView.get()?.gone()
    }

    override fun show() {
        weakRootView.get()?.visible()
    }
}
