/*
 * Shows one stock's candlestick chart with four moving-average lines and volume bars, plus a grid
 * of MA values and a price label that follows touches. The shared SingleStockViewModel emits a
 * stock key, and onStockChanged clears the chart and asks KLineViewModel to load it.
 * KLineViewModel then publishes chartData, drawn by updateChartData, and highLightInfo, shown by
 * showHighLightInfo. Touches on the chart send an x position back through changeHighLightX, which
 * closes the loop. Chart setup is posted until after layout, and it reads volumeDataSet, which
 * each chart update replaces.
 */
package com.privovio.androidflowbii.view.singlestock.kline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentKLineBinding
import com.privovio.androidflowbii.extension.setLineColor
import com.privovio.androidflowbii.extension.toCandleData
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.privovio.androidflowbii.model.singlestock.otherCharts.HighLightInfo
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineChartViewData
import com.privovio.androidflowbii.module.chart.CustomOnTouchListener
import com.privovio.androidflowbii.module.chart.renderer.CandleHighlightLineRender
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import com.privovio.androidflowbii.view.singlestock.highlightinfo.InfoData
import com.privovio.androidflowbii.view.singlestock.highlightinfo.InfoListAdapter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class KLineFragment : BaseViewBindingFragment<FragmentKLineBinding>() {

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads back, so the type survives when
         * the system recreates the fragment.
         */
        private const val typeKey = "type_name"

        /**
         * Keeps the type name in arguments, not in a field, because Android restores only
         * arguments when it rebuilds a fragment.
         */
        fun newInstance(typeName : String) = KLineFragment().apply {
            val args = Bundle().apply {
                putString(typeKey, typeName)
            }
            arguments = args
        }
    }

    private val kLineViewModel : KLineViewModel by viewModel()

    private val singleStockViewModel : SingleStockViewModel by sharedViewModel()

    private val infoListAdapter by lazy { InfoListAdapter() }

    /**
     * Set in onCreate, which runs before onResume, onViewCreated and the posted chart setup that
     * use it.
     */
    private lateinit var currentKlineType : SingleStockSubPageType

    /**
     * Empty means no stock has arrived yet, and onResume checks for that to skip reloading.
     */
    private var stockKey : String = ""

    /**
     * Starts as an empty set so the label callback in configureChart has a value before the first
     * chart data arrives.
     */
    private var volumeDataSet: BarDataSet = BarDataSet(emptyList(), "")

    private var needsRefresh = false

    override fun getViewBindingFactory(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentKLineBinding {
        return FragmentKLineBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing argument into an empty string, so getTypeByName always receives
        // a non-null name.
        val typeName = arguments?.getString(typeKey).orEmpty()
        currentKlineType = SingleStockSubPageType.getTypeByName(typeName)
    }

    override fun onResume() {
        super.onResume()
        binding.combinedChart.updateChartScaleState()

        // Reloads the current stock each time the page comes back, but only if a stock is known
        // and the fragment is visible.
        if (isVisible && stockKey != "") {
            kLineViewModel.changeStock(stockKey , currentKlineType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModels()
    }

    /**
     * Stores the key even while hidden, so onResume can load it later, then wipes the old chart,
     * limit lines, info text and price label so stale values aren't shown during loading.
     */
    private fun onStockChanged(stockKey: String) {
        needsRefresh = false
        this.stockKey = stockKey
        // When hidden, the load is deferred to onResume instead of fetched now.
        if (isVisible) {
            kLineViewModel.changeStock(stockKey , currentKlineType)
        }

        binding.combinedChart.apply {
            data = null
            invalidate()
            axisLeft.removeAllLimitLines()
        }
        binding.stockInfoTextView.text = ""
        binding.priceTextView.isVisible = false
    }

    /**
     * 更新highlight指標資訊
     */
    private fun showHighLightInfo(info: HighLightInfo) {
        // Open, high, low and close go through toStockPriceFormat, while volume is passed as is.
        val infoString = getString(
            R.string.format_k_line,
            info.open.toStockPriceFormat(),
            info.high.toStockPriceFormat(),
            info.low.toStockPriceFormat(),
            info.close.toStockPriceFormat(),
            info.volume
        )
        // Builds one InfoData per entry of stockInfoType, and any type other than MA10 to MA40
        // gets a null value.
        val infoList = ChartInfoType.stockInfoType.map { infoType ->
            val value = when(infoType) {
                ChartInfoType.MA10 -> info.ma10
                ChartInfoType.MA20 -> info.ma20
                ChartInfoType.MA30 -> info.ma30
                ChartInfoType.MA40 -> info.ma40
                else -> null
            }

            InfoData(infoType, value)
        }
        infoListAdapter.submitList(infoList)
        binding.stockInfoTextView.text = infoString
        binding.priceTextView.text = info.close.toStockPriceFormat()
    }

    /**
     * Rebuilds the whole chart from each view-model emission: volume bars, candles and four MA
     * lines in one CombinedData, with fresh renderers installed every time.
     */
    private fun updateChartData(data: KLineChartViewData) {
        val combinedData = binding.combinedChart.let { combinedChart ->
            val combinedData = CombinedData()

            val maList = listOf(
                createLineDataSet(data.ma10Entries , ChartInfoType.MA10.colorId),
                createLineDataSet(data.ma20Entries , ChartInfoType.MA20.colorId),
                createLineDataSet(data.ma30Entries , ChartInfoType.MA30.colorId),
                createLineDataSet(data.ma40Entries , ChartInfoType.MA40.colorId)
            )
            val maLineData = LineData(maList)

            // toCandleData receives red as the up colour, green as the down colour and white as
            // the neutral colour.
            val upColor = run {
                ContextCompat.getColor(requireContext(), R.color.main_text_red)
            }

            val downColor = run {
                ContextCompat.getColor(requireContext(), R.color.main_text_green)
            }

            val neutralColor = run {
                ContextCompat.getColor(requireContext(), R.color.white)
            }
            val candleData = data.kLineEntries.toCandleData(upColor, downColor, neutralColor)

            //volume data設定
            val volumeDataSet = BarDataSet(data.volumeEntries, "").apply {

                setDrawValues(false)

                // One colour per volume entry, in entry order, so colours match bars by index:
                // rate 0.5 gives transparent red, -0.2 transparent green, 0 transparent white.
                val colors = data.volumeEntries.map {
                    if (it.rate > 0) {
                        ContextCompat.getColor(requireContext(), R.color.transparent_red)

                    } else if (it.rate < 0) {
                        ContextCompat.getColor(requireContext(), R.color.transparent_green)
                    } else {

                        ContextCompat.getColor(requireContext(), R.color.transparent_white)
                    }
                }

                setColors(colors)

                // Volume is plotted on the right axis so its scale stays independent of prices on
                // the left axis.
                axisDependency = YAxis.AxisDependency.RIGHT

                isHighlightEnabled = false
            }
            // Kept in the field so the label callback set up in configureChart reads the latest
            // volume set.
            this.volumeDataSet = volumeDataSet

            val barData = BarData(volumeDataSet)

            combinedData.setData(barData)
            combinedData.setData(candleData)
            combinedData.setData(maLineData)
            combinedChart.data = combinedData

            // Leaves half a unit past the last candle, so 60 candles end the axis at 60.5.
            combinedChart.xAxis.axisMaximum = data.kLineEntries.size + 0.5f
            val customHighLightRender = CandleHighlightLineRender(combinedChart)

            val lineChartRenderer = LineChartRenderer(
                combinedChart,
                combinedChart.animator,
                combinedChart.viewPortHandler
            )
            val barChartRenderer = BarChartRenderer(
                combinedChart,
                combinedChart.animator,
                combinedChart.viewPortHandler
            )
            // Replace the default sub renderers: lines, bars, then the candle highlight renderer
            val combinedRenderer = CombinedChartRenderer(
                combinedChart,
                combinedChart.animator,
                combinedChart.viewPortHandler
            ).apply {
                // CombinedChartRenderer draws sub-renderers in list order, so bars paint over the
                // MA lines and the highlight renderer paints last, on top.
                subRenderers.clear()
                subRenderers.add(lineChartRenderer)
                subRenderers.add(barChartRenderer)
                subRenderers.add(customHighLightRender)
            }
            // The renderer is replaced on every update, so the custom highlight renderer always
            // belongs to the current data.
            combinedChart.renderer = combinedRenderer
            combinedChart
        }

        // Despite its name, this value is the chart returned by let, so these calls recompute the
        // chart and redraw it.
        combinedData.notifyDataSetChanged()
        combinedData.invalidate()
    }


    /**
     * MA lines have highlighting off, so touch highlights never pick a moving-average point.
     */
    private fun createLineDataSet(entries: List<Entry>, colorId: Int): LineDataSet {
        return LineDataSet(entries, "").apply {
            isHighlightEnabled = false
            setLineColor(ContextCompat.getColor(requireContext(), colorId))
        }
    }


    private fun setupRecyclerView() {
        // Chart setup is queued here as well, so it runs once per created view.
        postInitChart()

        binding.maRecyclerView.apply {
            adapter = infoListAdapter
            // Shows four MA values per row.
            layoutManager = GridLayoutManager(requireContext(), 4)
            // No item animator, so frequent submitList calls while dragging update the grid at
            // once, with no fade animation.
            itemAnimator = null
        }
    }

    private fun observeViewModels() {
        // Bound to viewLifecycleOwner so the callbacks stop once the view is destroyed and never
        // touch a dead binding.
        singleStockViewModel.changeStock.observe(viewLifecycleOwner) {
            onStockChanged(it)
        }
        kLineViewModel.highLightInfo.observe(viewLifecycleOwner) {
            showHighLightInfo(it)
        }
        kLineViewModel.chartData.observe(viewLifecycleOwner) {
            updateChartData(it)
        }
    }

    private fun postInitChart() {
        // Posting waits until the chart is laid out, so measuredHeight given to the label setup is
        // the real height, not zero.
        binding.combinedChart.post {
            configureChart()
        }
    }

    private fun configureChart() {

        binding.combinedChart.apply {

            initPriceChartXLabelWithTime(
                currentKlineType,measuredHeight , 5){
                volumeDataSet
            }

            // Both weak references point to the chart, so the listener doesn't keep the chart
            // alive on its own.
            onChartGestureListener = CustomOnTouchListener(
                WeakReference(this),
                WeakReference(this),
                true
            ) { newXPosition, newYPosition ->
                if (this@KLineFragment.isVisible.not()){ return@CustomOnTouchListener }
                // The view model turns the x into highLightInfo, which comes back through
                // showHighLightInfo.
                kLineViewModel.changeHighLightX(newXPosition)

                // A NaN y hides the label; otherwise the label is centred on y, so y 300 with a
                // 40-pixel label puts its top at 280.
                if (newYPosition.isNaN()) {
                    binding.priceTextView.isGone = true

                } else {
                    binding.priceTextView.isVisible = true
                    binding.priceTextView.y = newYPosition - binding.priceTextView.height / 2
                }
            }
            // Scrolls to the end of the x range so the newest candles are in view.
            moveViewToX(xChartMax)
            notifyDataSetChanged()
            invalidate()
        }
    }
}
