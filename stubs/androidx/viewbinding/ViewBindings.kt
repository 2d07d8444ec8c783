// A stand-in for androidx.viewbinding.ViewBindings, which the registry does not serve: only the
// member the checked-in *Binding classes call.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

object ViewBindings {

    /**
     * Finds the first descendant of [rootView] (not the root itself) with the given id, searching
     * the direct children first and then each child's subtree; null when none has it.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            if (child.id == id) {
                @Suppress("UNCHECKED_CAST")
                return child as T
            }
        }
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
