/*
 * Lets its first child (a pager, chart, coordinator or tab layout) share touch gestures with the
 * nearest ancestor ViewPager2. On each intercepted event it first asks whether the child can
 * scroll along the pager's axis, and leaves the pager alone if not. Otherwise ACTION_DOWN records
 * the start point and blocks the pager. The first move past the touch slop picks an axis in
 * lockedAxis, and later moves either keep the pager blocked or hand the gesture back and clear the
 * axis.
 */
package com.privovio.androidflowbii.module

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.BarLineChartBase
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

/**
 * about nested scrolling between ViewPager, MPChart
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : ConstraintLayout(context, attr) {

    private var initialTouchX: Float = 0f
    private var initialTouchY: Float = 0f
    /**
     * null means no axis has been picked yet, and canChildScroll then treats ViewPager2 and
     * CoordinatorLayout children as horizontally scrollable.
     */
    private var lockedAxis: Int? = null // 0 = X, 1 = y
    private var isDirectionLocked = false
    private var touchSlop: Int = 5

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is consulted, and with no children every scroll probe is false, so the
     * pager is never blocked.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    //找出自身的父層 ViewPager2
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            // Walks up the view tree to the nearest ViewPager2 ancestor, which need not be the
            // direct parent, and yields null if there is none.
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by +delta scrolls content the opposite way, so a delta of 1f probes
        // direction -1.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> {
                when (child) {
                    is ViewPager2 -> {
                        // A ViewPager2 child counts as scrollable whenever no axis is locked, even
                        // when it is at its edge.
                        child?.canScrollHorizontally(direction) ?: false || lockedAxis == null
                    }
                    is BarLineChartBase<*> -> true
                    is CoordinatorLayout -> {
                        if (lockedAxis == 1) true
                        else lockedAxis == null
                    }
                    is TabLayout -> true
                    else -> false
                }
            }
            1 -> {
                when (child) {
                    is BarLineChartBase<*> -> true
                    else -> child?.canScrollVertically(direction) ?: false
                }
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(event: MotionEvent) {
        val vp = parentViewPager ?: return
        val orientation = vp.orientation

        val threshold = 1f
        val scrollableLeft = canChildScroll(orientation, -threshold)
        val scrollableRight = canChildScroll(orientation, threshold)

        // When the child cannot move either way, the pager keeps its default behaviour, and only
        // ACTION_UP still clears the axis.
        if (!scrollableLeft && !scrollableRight) {
            if (event.action == MotionEvent.ACTION_UP) lockedAxis = null
            return
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialTouchX = event.x
                initialTouchY = event.y
                isDirectionLocked = true
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - initialTouchX
                val dy = event.y - initialTouchY

                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // On a horizontal pager horizontal travel counts half, so an X lock needs twice
                // the slop. For example, with slop 8, dx 12 weighs 6 and does not lock X, while dy
                // 9 locks Y.
                val verticalScrollWeight = if (isHorizontal) 1.0f else .5f
                val horizontalScrollWeight = if (isHorizontal) .5f else 1.0f
                val currentDxRel = abs(dx) * horizontalScrollWeight
                val currentDyRel = abs(dy) * verticalScrollWeight

                if (isDirectionLocked) {
                    if (currentDxRel > touchSlop) {
                        lockedAxis = 0 // X 軸
                        isDirectionLocked = false
                    } else if (currentDyRel > touchSlop) {
                        lockedAxis = 1 // Y 軸
                        isDirectionLocked = false
                    }
                }
                when (lockedAxis) {
                    0 -> {
                        // Keeps the pager blocked while the weighted motion runs across the
                        // pager's axis; otherwise it asks the child about the along-axis delta.
                        if (isHorizontal == (currentDyRel > currentDxRel)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            val canScroll = when (orientation) {
                                0 -> canChildScroll(0, dx)
                                1 -> canChildScroll(1, dy)
                                else -> false
                            }

                            if (canScroll) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                                lockedAxis = null
                            }
                        }
                    }

                    1 -> {
                        // In the Y branch the dominance test is inverted: the pager is blocked
                        // when motion runs along its axis, and otherwise the child is probed with
                        // the pager orientation and the other delta.
                        if (isHorizontal != (currentDyRel > currentDxRel)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            val canScroll = when (orientation) {
                                0 -> canChildScroll(0, dy)
                                1 -> canChildScroll(1, dx)
                                else -> false
                            }

                            if (canScroll) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                                lockedAxis = null
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                lockedAxis = null
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returns ConstraintLayout's default result, so the host only changes whether its
        // ancestors may intercept.
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
