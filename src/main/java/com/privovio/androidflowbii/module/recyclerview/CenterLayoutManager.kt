/*
 * Makes smooth scrolling to an adapter position end with the target item centred in the
 * RecyclerView, not just brought into view. smoothScrollToPosition builds a scroller for the
 * target, and that scroller's distance calculation aims at the centre.
 */
package com.privovio.androidflowbii.module.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(private val context: Context) : LinearLayoutManager(context){
    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns how far to move the view so its midpoint meets the box's midpoint;
            // snapPreference is not used. For a box 0..1000 and a view 100..300 this gives 500 -
            // 200 = 300.
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }
    }

    /**
     * The recyclerView and state arguments are ignored; the scroller is built from the context
     * held by this layout manager.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller = CenterSmoothScroller(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
