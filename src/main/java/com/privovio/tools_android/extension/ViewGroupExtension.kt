package com.privovio.tools_android.extension

import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * ViewGroup inflate
 * <code>
 *         class ButtonTextView(context: Context, attrs: AttributeSet) :
 *             LinearLayout(context, attrs) {
 *
 *                 init {
 *                     inflate(
 *                         R.layout.button_text_layout
 *                     )
 *                 }
 *         }
 * </code>
 */
fun ViewGroup.inflate(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false
): View {
    // Passing this as parent keeps the root's layout params even when not attached.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * Clones the layout's constraints, lets [block] edit them and applies them,
 * animated when [delayedTransition] is true.
 */
fun ConstraintLayout.updateConstraintSet(
    delayedTransition: Boolean = true,
    block: ConstraintSet.() -> Unit
) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    // Edits go to the clone; nothing changes on screen until applyTo.
    block(constraintSet)
    if (delayedTransition) {
        // Must start before applyTo so the transition captures the old and new layouts.
        TransitionManager.beginDelayedTransition(this)
    }
    constraintSet.applyTo(this)
}
