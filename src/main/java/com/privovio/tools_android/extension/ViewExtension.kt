/*
 * View helpers: a screen-coordinate hit test for routing touches, plus visibility setters and a
 * toggle.
 */
package com.privovio.tools_android.extension

import android.view.View

/**
 * 取得View是否在手指touch的位置。類似於onTouch中event.x, event.y是否在View範圍內。
 * 主要設計是想要讓一個ViewGroup內距離比較近的view也可以是單獨的元件，如果ViewGroup的onInterceptTouchEvent方法
 * 攔截onTouchEvent事件，可以利用此extension function來判斷touch event應該由哪一個view來做呼叫。
 * @param x 手指觸碰的位置x
 * @param y 手指觸碰的位置y
 * @return 是否在該view內。
 */
fun View.isPointInside(x: Float, y: Float): Boolean {
    var result = false

    val locationArray = IntArray(2)
    // Bounds come from the on-screen position, so x and y must be screen coordinates such as rawX
    // and rawY.
    getLocationOnScreen(locationArray)
    val (viewX, viewY) = locationArray

    // HitRectangle Left
    val left: Int = viewX
    val top: Int = viewY
    val bottom: Int = top + height
    val right: Int = left + width

    // Strict comparisons exclude edges: left 100 and width 50 accept only x strictly between 100
    // and 150.
    if (x > left && x < right && y > top && y < bottom) {
        result = true
    }
    return result
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.toggle(invisibility: Int = View.GONE) {
    visibility = when (visibility) {
        // GONE and INVISIBLE both become VISIBLE; VISIBLE becomes the given state.
        View.VISIBLE -> invisibility
        else -> View.VISIBLE
    }
}
