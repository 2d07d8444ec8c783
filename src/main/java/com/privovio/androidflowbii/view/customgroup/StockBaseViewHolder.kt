/*
 * Base for the stock row holders. Subclasses fill a row in bind, then use shared helpers to flash
 * an overlay layout, load a trend chart that refreshes periodically, and open the single-stock
 * screen. show and hide chain through animation-end listeners, so one show call gives a fade-in
 * followed by a fade-out to GONE.
 */
package com.privovio.androidflowbii.view.customgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import kotlinx.coroutines.CoroutineScope

abstract class StockBaseViewHolder(
    private val scope: CoroutineScope,
    view: View
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        data: MonitorTargetViewData,
        addStockInvoke: (String, String) -> Unit,
        totalList: List<MonitorTargetViewData>
    )

    /**
     * 淡出後隱藏
     * @param layout ConstraintLayout
     */
    private fun hide(layout: ConstraintLayout) {
        // Runs only from show's end listener. Setting this listener replaces show's, so the chain
        // stops after one fade-out instead of looping.
        layout.animate().alpha(0f).setDuration(300).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    layout.visibility = View.GONE
                }
            }
        )
    }

    /**
     * 跳轉單股頁面
     */
    protected fun goToSingleStock(stockKeyList: ArrayList<StockInfo>, adapterPosition: Int) {
        // Skips positions outside the list, such as RecyclerView.NO_POSITION (-1), so nothing is
        // logged or launched then.
        if (adapterPosition in 0..stockKeyList.lastIndex) {
            EventHelper.logEvent(
                "FindStock_EnterDetail",
                mapOf(
                    "from" to "Tab_AddList"
                )
            )
            // The full list and the tapped index are passed together, so the target screen gets
            // every stock, not just one.
            itemView.context.startActivity(SingleStockActivity.newInstance(itemView.context, stockKeyList, adapterPosition))
        }
    }

    /**
     * The layout must be visible before fading in; the fade starts from its current alpha, e.g. 0
     * after a hide.
     */
    protected fun show(view: ConstraintLayout) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(500).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    hide(view)
                }
            }
        ).start()
    }

    protected fun startLoadChartImageJob(stockKey: String, trendImageView: ImageView) {
        val url: String = itemView.context.getString(R.string.image_url, stockKey)
        // 快取簽章每 30 秒變更一次，讓圖片定期重新載入
        val timestamp: String = (url + System.currentTimeMillis() / 30000)
        Glide.with(itemView.context)
            .load(url)
            .signature(ObjectKey(timestamp))
            .placeholder(trendImageView.drawable)
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .into(trendImageView)
    }
}
