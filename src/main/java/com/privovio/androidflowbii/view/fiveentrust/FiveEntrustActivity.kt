/*
 * Shows the full price ladder of one stock from a list, with the header, the live quote and the
 * stock's categories above it. FiveEntrustViewModel streams the ladder and the real-time quote,
 * SingleStockViewModel supplies the categories, and LiveData observers push each into its views.
 * The ladder subscription runs only between onResume and onPause, and onStockMoved renews it for
 * the current stockKey. While the fixed box is checked, checking it and every new ladder scroll
 * the last-price row to the middle.
 */
package com.privovio.androidflowbii.view.fiveentrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.androidflowbii.databinding.ActivityFiveEntrustBinding
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.singlestock.SingleLineDataAdapter
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import com.privovio.androidflowbii.view.singlestock.StockListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 全檔委託: the order book over every tick from limit down to limit up for one stock of a list.
 */
class FiveEntrustActivity : StockListActivity() {

    companion object {
        /**
         * Builds the intent through the base helper. Position picks the list entry shown first and
         * defaults to the first one.
         */
        fun newInstance(context: Context, stockList: ArrayList<StockInfo>, position: Int = 0): Intent =
            intentOf(context, FiveEntrustActivity::class.java, stockList, position)
    }

    private lateinit var binding: ActivityFiveEntrustBinding
    private val viewModel: FiveEntrustViewModel by viewModel()
    private val singleStockViewModel: SingleStockViewModel by viewModel()
    private val topInfoAdapter = SingleLineDataAdapter()
    private val entrustAdapter = FiveEntrustAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiveEntrustBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before showStock at the end of onCreate, which reads stockKey.
        readStockList()

        binding.leftImageView.setOnClickListener { finish() }
        binding.previousConstraintLayout.setOnClickListener { moveTo(position - 1) }
        binding.nextConstraintLayout.setOnClickListener { moveTo(position + 1) }
        binding.topRightInfoRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = topInfoAdapter
        }
        binding.detailRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = entrustAdapter
            // With no item animator, rows changed by each streamed update are redrawn in place
            // instead of being animated.
            itemAnimator = null
        }
        binding.fixedCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) scrollToCenter()
        }

        // The scroll runs in submitList's commit callback, so currentList already holds the new
        // ladder when scrollToCenter searches it.
        viewModel.fiveEntrust.observe(this) { together ->
            entrustAdapter.submitList(together.entrustList) {
                // While fixed, the row of the last price stays in view.
                if (binding.fixedCheckBox.isChecked) scrollToCenter()
            }
            binding.totalBuyVolumeTextView.text = together.totalBuyVolume.toString()
            binding.totalSellVolumeTextView.text = together.totalSellVolume.toString()
        }
        viewModel.realTimeData.observe(this) { info ->
            topInfoAdapter.showTopInfo(
                info,
                binding.singleStockPriceTextView,
                binding.singleStockRateTextView,
                binding.singleStockArrowImageView
            )
        }
        singleStockViewModel.stockCategory.observe(this) { categories ->
            binding.singleStockTypeTextView.text =
                categories.joinToString(" ") { getString(it.nameResId) }
        }
        showStock()
    }

    private fun scrollToCenter() {
        // indexOfFirst gives -1 when the list is empty or no row is the center, and then nothing
        // scrolls. The offset puts the top of that row half the list's height down, for example
        // 400 px in an 800 px list.
        val center = entrustAdapter.currentList.indexOfFirst { it.isCenter }
        if (center < 0) return
        val manager = binding.detailRecyclerView.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(center, binding.detailRecyclerView.height / 2)
    }

    override fun onStockMoved() {
        showStock()
        viewModel.subscribeFiveEntrust(stockKey)
    }

    private fun showStock() {
        showStockHeader(binding.toolbarTitleTextView, binding.previousConstraintLayout, binding.nextConstraintLayout)
        singleStockViewModel.getStockCategory(stockKey)
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeFiveEntrust(stockKey)
    }

    override fun onPause() {
        super.onPause()
        // Stops the ladder stream while the screen is not in front. onResume starts it again.
        viewModel.unsubscribeFiveEntrust()
    }
}
