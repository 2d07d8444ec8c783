/*
 * Animates ViewPager2 pages so the page being swiped shrinks and fades while neighbours zoom back
 * in. ViewPager2 calls transformPage for each attached page with its offset from the current page:
 * 0 is centred and -1 or 1 is one full page to either side. Pages beyond one page away are hidden,
 * and pages within range are scaled, shifted and faded by how far they are from the centre.
 */
package com.privovio.androidflowbii.module.more

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ZoomOutPageTransformer() :
    ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            position < -1 -> { // [-Infinity,-1)
                // 小於-1 代表在螢幕外，就隱藏吧~
                view.alpha = 0f

            }
            // Scale falls by one for each page of offset but never drops below MIN_SCALE. At
            // position 0.1 the scale is max(0.85, 0.9) = 0.9, and at 0.5 it is clamped to 0.85.
            position <= 1 -> {
                // 再 -1 到 1 之間
                // 以下將縮放本片
                val scaleFactor = MIN_SCALE.coerceAtLeast(1f - abs(position))
                // 依縮放比例算出上下與左右的留白
                val vertMargin = pageHeight * (1f - scaleFactor) / 2
                // The margins are the empty space the shrunk page leaves on each side. For a 1000
                // px wide page at scale 0.9, horzMargin is 1000 * 0.1 / 2 = 50.
                val horzMargin = pageWidth * (1f - scaleFactor) / 2
                // 依頁面所在的方向平移
                if (position < 0) {
                    // 當 view 還在從左邊滑出螢幕時
                    // horzMargin 是整個畫面要留白的地方
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    // view 在右側時，往相反方向平移
                    view.translationX = horzMargin + vertMargin / 2
                }
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Maps the scale range [MIN_SCALE, 1] linearly onto the alpha range [MIN_ALPHA,
                // 1]. Scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.667, and scale 1 gives full
                // opacity.
                view.alpha = (MIN_ALPHA +
                        (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)))
            }
            else -> {
                // (1,+Infinity]
                // 大於 1 代表在螢幕外，同樣也隱藏吧
                view.alpha = 0f
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
