/*
 * Shows one stock at a time from the list StockListActivity holds: its day's deals from
 * DealDetailViewModel, and its live price, change, categories and top info from
 * SingleStockViewModel. Deals are fetched and the live feed subscribed on every resume and on
 * moving to another stock; only the live feed is unsubscribed on pause.
 */
package com.privovio.androidflowbii.view.dealdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ActivityDealDetailBinding
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.singlestock.SingleLineDataAdapter
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import com.privovio.androidflowbii.view.singlestock.StockListActivity
import com.privovio.androidflowbii.view.singlestock.fivedetail.DealDetailInfoAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 成交明細: every deal of the day for one stock of a list, loading older pages at the end.
 */
class DealDetailActivity : StockListActivity() {

    companion object {
        fun newInstance(context: Context, stockList: ArrayList<StockInfo>, position: Int = 0): Intent =
            intentOf(context, DealDetailActivity::class.java, stockList, position)
    }

    private lateinit var binding: ActivityDealDetailBinding
    private val viewModel: DealDetailViewModel by viewModel()
    private val singleStockViewModel: SingleStockViewModel by viewModel()
    private val topInfoAdapter = SingleLineDataAdapter()
    private val dealAdapter = DealDetailInfoAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDealDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Comes before showStock and the first subscribe in onResume, which both use stockKey.
        readStockList()

        binding.leftImageView.setOnClickListener { finish() }
        // Previous and next step one stock either way through the list.
        binding.previousConstraintLayout.setOnClickListener { moveTo(position - 1) }
        binding.nextConstraintLayout.setOnClickListener { moveTo(position + 1) }
        binding.topRightInfoRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = topInfoAdapter
        }
        binding.dealRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = dealAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false at
                // the bottom, so loadMore can run on each such event while the end is showing.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Older deals are asked for once the list can scroll no further down.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMore(stockKey)
                }
            })
        }

        viewModel.dealDetails.observe(this) { dealAdapter.submitList(it) }
        singleStockViewModel.realTimeData.observe(this) { info ->
            topInfoAdapter.showTopInfo(
                info,
                binding.singleStockPriceTextView,
                binding.singleStockRateTextView,
                binding.singleStockArrowImageView
            )
        }
        // Category names are resolved from resources and joined with spaces.
        singleStockViewModel.stockCategory.observe(this) { categories ->
            binding.singleStockTypeTextView.text =
                categories.joinToString(" ") { getString(it.nameResId) }
        }
        // Only the header and categories here; the data fetch waits for onResume, which always
        // follows onCreate, so it doesn't run twice at start.
        showStock()
    }

    /**
     * Same work as a fresh start: header, categories, then fetch and subscribe for the new
     * stockKey.
     */
    override fun onStockMoved() {
        showStock()
        subscribe()
    }

    private fun showStock() {
        showStockHeader(binding.toolbarTitleTextView, binding.previousConstraintLayout, binding.nextConstraintLayout)
        singleStockViewModel.getStockCategory(stockKey)
    }

    private fun subscribe() {
        viewModel.fetchDealDetail(stockKey)
        singleStockViewModel.subscribeRealtimeInfo(stockKey)
    }

    override fun onResume() {
        super.onResume()
        subscribe()
    }

    override fun onPause() {
        super.onPause()
        singleStockViewModel.unSubscribe()
    }
}
