// A stand-in for androidx.viewbinding (ViewBinding, ViewBindings), which the registry does not
// serve: only the members the checked-in *Binding classes call.
package androidx.viewbinding

import android.view.View

/**
 * A class that holds the views of one layout; [getRoot] is the layout's outermost view.
 */
interface ViewBinding {
    fun getRoot(): View
}
