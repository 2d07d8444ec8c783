package com.privovio.androidflowbii.view.dealdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ActivityDealDetailBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.singlestock.SingleLineDataAdapter
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import com.privovio.androidflowbii.view.singlestock.fivedetail.DealDetailInfoAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 成交明細: every deal of the day for one stock of a list, loading older pages at the end.
 */
class DealDetailActivity : AppCompatActivity() {

    companion object {
        private const val KEY_STOCK_LIST = "stock_list"
        private const val KEY_POSITION = "position"

        fun newInstance(context: Context, stockList: ArrayList<StockInfo>, position: Int = 0): Intent =
            Intent(context, DealDetailActivity::class.java)
                .putParcelableArrayListExtra(KEY_STOCK_LIST, stockList)
                .putExtra(KEY_POSITION, position)
    }

    private lateinit var binding: ActivityDealDetailBinding
    private val viewModel: DealDetailViewModel by viewModel()
    private val singleStockViewModel: SingleStockViewModel by viewModel()
    private val topInfoAdapter = SingleLineDataAdapter()
    private val dealAdapter = DealDetailInfoAdapter()
    private var stockList: List<StockInfo> = listOf()
    private var position = 0

    private val stockKey: String
        get() = stockList.getOrNull(position)?.stockKey.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDealDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        stockList = intent.getParcelableArrayListExtra<StockInfo>(KEY_STOCK_LIST) ?: arrayListOf()
        position = intent.getIntExtra(KEY_POSITION, 0)

        binding.leftImageView.setOnClickListener { finish() }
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
        singleStockViewModel.stockCategory.observe(this) { categories ->
            binding.singleStockTypeTextView.text =
                categories.joinToString(" ") { getString(it.nameResId) }
        }
        showStock()
    }

    private fun moveTo(newPosition: Int) {
        if (newPosition !in stockList.indices) return
        EventHelper.logEvent("Scan_LeftRight")
        position = newPosition
        showStock()
        subscribe()
    }

    private fun showStock() {
        val stock = stockList.getOrNull(position)
        binding.toolbarTitleTextView.text =
            listOfNotNull(stock?.stockName, stock?.stockKey).joinToString(" ")
        binding.previousConstraintLayout.visibility =
            if (position > 0) View.VISIBLE else View.INVISIBLE
        binding.nextConstraintLayout.visibility =
            if (position < stockList.lastIndex) View.VISIBLE else View.INVISIBLE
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
