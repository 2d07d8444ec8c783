/*
 * Shows live quotes for TWA, TWC and TXF and a combined line chart whose series the user switches
 * with three check boxes. Each check box change stores a new ChartCheck copy and passes it to
 * MarketViewModel, which answers through chartDataSet. The quote LiveData fill their rows
 * independently. Streaming starts in onResume and stops in onPause.
 */
package com.privovio.androidflowbii.view.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityMarketBinding
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.keepScreenOn
import com.privovio.androidflowbii.extension.setLineColor
import com.privovio.androidflowbii.model.market.MarketUseCaseData
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 大盤: TWA00, TWC00 and TXF1 quotes and their change-rate lines on one chart.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class MarketActivity : AppCompatActivity() {

    companion object {
        /** 08:45 to 13:45, one point a minute; the index lines start 15 minutes in. */
        private const val CHART_MINUTES = 300f

        fun newInstance(context: Context): Intent = Intent(context, MarketActivity::class.java)
    }

    private lateinit var binding: ActivityMarketBinding
    private val viewModel: MarketViewModel by viewModel()
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()
    /**
     * The current selection of chart series. It is only ever replaced by copies, and each copy
     * starts from the last one.
     */
    private var chartCheck = ChartCheck()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarInclude.toolbarTitleTextView.text = getString(R.string.market_title)
        binding.toolbarInclude.leftImageView.run {
            setBackgroundResource(R.drawable.icon_back)
            setOnClickListener { finish() }
        }
        binding.lineChart.run {
            description.isEnabled = false
            legend.isEnabled = false
            setNoDataText(getString(R.string.chart_no_data))
            // The x axis always spans the whole session, so a partial day fills only the left part
            // of the chart.
            xAxis.axisMinimum = 0f
            xAxis.axisMaximum = CHART_MINUTES
        }
        // The boxes are set before their listeners are attached, so this initial state sends no
        // update.
        binding.twaCheckBox.isChecked = chartCheck.isTwaCheck
        binding.twcCheckBox.isChecked = chartCheck.isTwcCheck
        binding.txfCheckBox.isChecked = chartCheck.isTxfCheck
        // copy changes only one flag: unchecking TWA with all three on sends TWA off, with TWC and
        // TXF still on.
        binding.twaCheckBox.setOnCheckedChangeListener { _, checked ->
            updateChartCheck(chartCheck.copy(isTwaCheck = checked))
        }
        binding.twcCheckBox.setOnCheckedChangeListener { _, checked ->
            updateChartCheck(chartCheck.copy(isTwcCheck = checked))
        }
        binding.txfCheckBox.setOnCheckedChangeListener { _, checked ->
            updateChartCheck(chartCheck.copy(isTxfCheck = checked))
        }
        // The chart flow waits for a first ChartCheck.
        updateChartCheck(chartCheck)

        viewModel.twaRate.observe(this) {
            showQuote(it, binding.twaPriceTextView, binding.twaRateTextView)
            binding.twaQtyTextView.text = it.volume.toString()
            // Only the TWA volume takes its color from the data.
            binding.twaQtyTextView.setTextColor(ContextCompat.getColor(this, it.volumeColor))
        }
        viewModel.twcRate.observe(this) {
            showQuote(it, binding.twcPriceTextView, binding.twcRateTextView)
            binding.twcQtyTextView.text = it.volume.toString()
        }
        viewModel.txfRate.observe(this) {
            showQuote(it, binding.txfPriceTextView, binding.txfRateTextView)
            // For the futures the view model puts the TXF - TWA price difference in volume.
            binding.priceRangeTextView.text = it.volume.toString()
        }
        viewModel.chartDataSet.observe(this) { showChart(it) }
    }

    private fun updateChartCheck(check: ChartCheck) {
        // Storing the check first makes it the base for the next box's copy.
        chartCheck = check
        viewModel.updateChartCheck(check)
    }

    private fun showQuote(info: MarketUseCaseData.UpperInfo, price: TextView, rate: TextView) {
        // Price and rate share one color, chosen from priceChange.
        val color = ContextCompat.getColor(this, info.priceChange.getPriceChangeColor())
        price.text = getString(R.string.two_places_decimal_format, info.price)
        price.setTextColor(color)
        rate.text = getString(R.string.two_places_decimal_percent, info.priceChangeRate)
        rate.setTextColor(color)
    }

    private fun showChart(data: LineChartViewData) {
        binding.twaHighLowRangeTextView.text = getString(R.string.two_places_decimal_format, data.twaHighLowRange)
        binding.txfHighLowRangeTextView.text = getString(R.string.two_places_decimal_format, data.txfHighLowRange)
        // Each present data set gets a fixed color for its series. Null sets are dropped, so only
        // the series the view model sent are drawn.
        val sets = listOf(
            data.twaDataSet to R.color.main_yellow_ff,
            data.twcDataSet to R.color.blue_4e,
            data.txfDataSet to R.color.pink_ff
        ).mapNotNull { (set, colorId) ->
            set?.apply { setLineColor(ContextCompat.getColor(this@MarketActivity, colorId)) }
        }
        binding.lineChart.data = CombinedData().apply { setData(LineData(sets)) }
        // notifyDataSetChanged makes the chart recompute its ranges from the new data, and
        // invalidate redraws it.
        binding.lineChart.notifyDataSetChanged()
        binding.lineChart.invalidate()
    }

    override fun onResume() {
        super.onResume()
        window.keepScreenOn(userInfoSharedPreference.screenKeepOn)
        // Subscribes on each resume and unsubscribes on each pause, so quotes stream only while
        // the screen is in front.
        viewModel.subscribe()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unSubscribe()
    }
}
