package com.privovio.androidflowbii.view.fiveentrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.androidflowbii.databinding.ActivityFiveEntrustBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.singlestock.SingleLineDataAdapter
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 全檔委託: the order book over every tick from limit down to limit up for one stock of a list.
 */
class FiveEntrustActivity : AppCompatActivity() {

    companion object {
        private const val KEY_STOCK_LIST = "stock_list"
        private const val KEY_POSITION = "position"

        fun newInstance(context: Context, stockList: ArrayList<StockInfo>, position: Int = 0): Intent =
            Intent(context, FiveEntrustActivity::class.java)
                .putParcelableArrayListExtra(KEY_STOCK_LIST, stockList)
                .putExtra(KEY_POSITION, position)
    }

    private lateinit var binding: ActivityFiveEntrustBinding
    private val viewModel: FiveEntrustViewModel by viewModel()
    private val singleStockViewModel: SingleStockViewModel by viewModel()
    private val topInfoAdapter = SingleLineDataAdapter()
    private val entrustAdapter = FiveEntrustAdapter()
    private var stockList: List<StockInfo> = listOf()
    private var position = 0

    private val stockKey: String
        get() = stockList.getOrNull(position)?.stockKey.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiveEntrustBinding.inflate(layoutInflater)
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
        binding.detailRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = entrustAdapter
            itemAnimator = null
        }
        binding.fixedCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) scrollToCenter()
        }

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
        val center = entrustAdapter.currentList.indexOfFirst { it.isCenter }
        if (center < 0) return
        val manager = binding.detailRecyclerView.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(center, binding.detailRecyclerView.height / 2)
    }

    private fun moveTo(newPosition: Int) {
        if (newPosition !in stockList.indices) return
        EventHelper.logEvent("Scan_LeftRight")
        position = newPosition
        showStock()
        viewModel.subscribeFiveEntrust(stockKey)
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

    override fun onResume() {
        super.onResume()
        viewModel.subscribeFiveEntrust(stockKey)
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeFiveEntrust()
    }
}
