package com.privovio.androidflowbii.util

import android.graphics.Matrix

/**
 * App 共用常數
 */
object FlowBiiConstant {

    /**
     * 盤中推估全日量的倍數, 以 09:05 起每 5 分鐘一格 (09:05 為第 0 格, 13:30 為第 53 格)
     *
     * Each slot assumes an even pace over the 270-minute session (09:00-13:30): after 5 * (i + 1)
     * minutes the day's total is 270 / (5 * (i + 1)) times what has traded, so the last slot is 1.
     */
    val ESTIMATED_RATIO_LIST: List<Double> = List(54) { index -> 54.0 / (index + 1) }

    /**
     * 最後一次縮放的圖表矩陣, K 線圖之間共用 (CustomOnTouchListener 寫入, CustomCombinedChart 讀取)
     */
    var matrix: Matrix? = null
}
