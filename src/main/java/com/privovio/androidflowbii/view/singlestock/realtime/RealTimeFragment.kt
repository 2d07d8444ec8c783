/*
 * Shows a stock's real-time chart: a combined chart that is either a run chart with a price line
 * or a minute K-line with candles, plus volume bars, optional big-volume high and low lines, an
 * open/high/low/close text row and a grid of highlighted values. onViewCreated wires the chart,
 * checkbox, tabs and swap button, then registers observers. A stock code from the shared
 * SingleStockViewModel resets the chart and goes to RealTImeViewModel. That view model's chartData
 * rebuilds the whole chart, and its realTimeHighLightInfo fills the texts. User actions only send
 * state to the view model and wait for the next chartData, while onResume re-sends the stock code
 * and stored chart type so the view model emits again.
 */
package com.privovio.androidflowbii.view.singlestock.realtime

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentRealTimeBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.setBarSet
import com.privovio.androidflowbii.extension.setLineColor
import com.privovio.androidflowbii.extension.toCandleData
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartType
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartViewData
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeHighLightInfo
import com.privovio.androidflowbii.module.chart.CustomCombinedChart
import com.privovio.androidflowbii.module.chart.CustomOnTouchListener
import com.privovio.androidflowbii.module.chart.renderer.CandleHighlightLineRender
import com.privovio.androidflowbii.module.chart.renderer.SeparateColorLineRenderer
import com.privovio.androidflowbii.module.chart.renderer.StockPriceDifferentColorYAxisRender
import com.privovio.androidflowbii.module.dynamiclink.TurnPage
import com.privovio.androidflowbii.module.sharepreference.ChartSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.base.BaseViewModel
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps the chart type, stock code and limit-line flag between callbacks; everything drawn is
 * rebuilt from the latest chartData.
 */
class RealTimeFragment : BaseViewBindingFragment<FragmentRealTimeBinding>() {

    companion object {
        fun newInstance() = RealTimeFragment()
    }

    /**
     * Scoped to this fragment, while the next two come from the hosting activity's scope, so the
     * stock code and page turns are shared with other screens.
     */
    private val realTimeViewModel by viewModel<RealTImeViewModel>()
    private val singleStockViewModel by sharedViewModel<SingleStockViewModel>()
    private val baseViewModel: BaseViewModel by lazy {
        getSharedViewModel<BaseViewModel>(qualifier = BASE_VIEW_MODEL_QUALIFIER)
    }
    private val infoListAdapter by lazy { InfoListAdapter() }
    private val chartSharedPreference: ChartSharedPreference by inject()

    /**
     * Replaced on every chartData update so the x-label lambda registered in initPriceChart sees
     * the current volume bars.
     */
    private var volumeDataSet = BarDataSet(emptyList(), "")
    /**
     * Mirrors the type last sent to or received from the view model; onTabSelected compares
     * against it to skip repeated requests and events.
     */
    private var chartType: RealTimeChartType = RealTimeChartType.RUN_CHART
    private var stockCode = ""
    /**
     * True once the high and low limit lines are on the left axis for the current stock;
     * onChangeStock clears it together with the lines, so each stock gets one pair.
     */
    private var limitLinesAdded = false

    /**
     * The trailing space keeps segments apart when onHighLightInfoChanged concatenates them, and
     * the colour span covers that space too.
     */
    private fun createColoredText(text: String, @ColorRes colorId: Int): CharSequence {
        val source = "$text "
        return SpannableString(source).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), colorId)),
                0,
                source.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initPriceChart() {
        val chart = binding.priceCombinedChart
        // A lambda is passed instead of the set, so each call reads volumeDataSet as it is then
        // rather than the empty set present at registration.
        chart.initPriceChartXLabelWithTime(SingleStockSubPageType.REAL_TIME, chart.measuredHeight, 2) {
            volumeDataSet
        }
        // The chart is given twice as weak references, so the listener does not keep the chart
        // alive after the view is destroyed.
        chart.setOnChartGestureListener(
            CustomOnTouchListener(WeakReference(chart), WeakReference(chart)) { x: Float, y: Float ->
                if (isVisible) {
                    realTimeViewModel.changeHighLightX(x)
                    // A NaN y hides the label; otherwise the label is centred on the touch, e.g. y
                    // 300 with height 40 puts its top at 280.
                    if (y.isNaN()) {
                        binding.priceTextView.isGone = true
                    } else {
                        binding.priceTextView.isVisible = true
                        binding.priceTextView.y = y - (binding.priceTextView.height / 2)
                    }
                }
            }

        )
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun initViews() {
        initPriceChart()

        binding.highLowQtyCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onHighLowQtyChecked(buttonView, isChecked)
        }

        // Four columns per row; item animations are off so the frequent list updates do not
        // animate.
        binding.infoRecyclerView.apply {
            adapter = infoListAdapter
            layoutManager = GridLayoutManager(requireContext(), 4)
            itemAnimator = null
        }

        // Tabs are added in enum order, so a tab's position equals its type's ordinal, which
        // onChartDataChanged relies on when it selects a tab; only the first tab gets the left
        // segment background.
        RealTimeChartType.values().forEachIndexed { index, realTimeChartType ->
            val tabItem = binding.switchTabLayout.newTab().apply {
                text = getString(realTimeChartType.nameResId)
            }
            val backgroundResId = if (index == 0) {
                R.drawable.real_time_segment_left
            } else {
                R.drawable.real_time_segment_right
            }
            tabItem.view.setBackgroundResource(backgroundResId)
            binding.switchTabLayout.addTab(tabItem)
        }
        binding.switchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0. The guard keeps both taps and the
                // programmatic selectTab in onChartDataChanged from resending the current type or
                // logging it again.
                val realTimeChartType = RealTimeChartType.getRealTimeChartType(tab?.position ?: 0)
                if (chartType != realTimeChartType) {
                    chartType = realTimeChartType
                    // Only records the choice; the chart changes when the view model emits new
                    // chartData.
                    realTimeViewModel.changeHighLowQtyLineState(chartType)
                    EventHelper.logEvent(chartType.eventName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        binding.swapImageView.setOnClickListener {
            onSwapClicked(it)
        }
    }

    /**
     * Also runs when onChartDataChanged sets isChecked to a different value, which sends that same
     * value back to the view model and logs the event.
     */
    private fun onHighLowQtyChecked(buttonView: CompoundButton, isChecked: Boolean) {
        realTimeViewModel.changeHighLowQtyLineState(isChecked)
        EventHelper.logEvent("Scan_1Kswitch")
    }

    private fun onSwapClicked(view: View) {
        EventHelper.logEvent("Scan_10Switch")
        // The new range arrives through chartData, where isShowLimit also decides between the
        // coloured and grey swap icon.
        realTimeViewModel.changeChartRange()
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun observeViewModels() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again when onViewCreated runs for a new view.
        singleStockViewModel.changeStock.observe(viewLifecycleOwner) { code ->
            onChangeStock(code)
        }

        realTimeViewModel.realTimeHighLightInfo.observe(viewLifecycleOwner) { info ->
            onHighLightInfoChanged(info)
        }

        baseViewModel.turnPage.observe(viewLifecycleOwner) { page ->
            onTurnPage(page)
        }

        realTimeViewModel.chartData.observe(viewLifecycleOwner) { data ->
            onChartDataChanged(data)
        }
    }

    private fun onTurnPage(page: TurnPage) {
        // Only the real-time page target is handled; other targets, and a null sub-page, leave the
        // chart untouched.
        when (page) {
            is TurnPage.SingleStockRealTime -> {
                // Stored as the chosen chart type, which onResume shows; its chart data then selects
                // the tab.
                page.getSubPageByTab()?.let { realTimeViewModel.changeHighLowQtyLineState(it) }
            }
            else -> Unit
        }
    }

    private fun onChartDataChanged(it: RealTimeChartViewData) {
        val candleStickCharts = it.candleStickCharts
        val chartRange = it.chartRange
        // Data without a chart type is dropped before anything on screen changes.
        val showChartType = it.chartType ?: return

        binding.highLowQtyCheckBox.isChecked = it.isHighLowQtyLineShow
        // chartType is updated before selectTab so the tab listener finds it equal and does not
        // send the type back to the view model.
        chartType = showChartType.realTimeChartType
        if (binding.switchTabLayout.selectedTabPosition != chartType.ordinal) {
            binding.switchTabLayout.selectTab(binding.switchTabLayout.getTabAt(chartType.ordinal))
        }
        val combinedChart = binding.priceCombinedChart

        // A fresh CombinedData each time, so sets from the previous update never linger.
        val combinedData = CombinedData()

        // Only the run chart uses this price line; the K-line branch leaves it out.
        val priceSet = LineDataSet(candleStickCharts.priceLineEntries, ChartInfoType.PRICE.name).apply {
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawValues(true)
            valueTextSize = 10f
            color = ChartInfoType.PRICE.colorId
            setHighlightEnabled(true)
            highLightColor = ContextCompat.getColor(combinedChart.context, R.color.orange_fb)
        }

        val averagePriceSet = createLineDataSet(
            candleStickCharts.averageEntries,
            ChartInfoType.AVERAGE_PRICE.colorId
        )
        val bigVolumeHighSet = createLineDataSet(
            candleStickCharts.largeVolumeHighEntries,
            ChartInfoType.BIG_VOLUME_HIGH.colorId
        )
        val bigVolumeLowSet = createLineDataSet(
            candleStickCharts.largeVolumeLowEntries,
            ChartInfoType.BIG_VOLUME_LOW.colorId
        )
        // Volume bars use the right axis, so their scale is independent of the price bounds set on
        // the left axis below.
        val volumeSet = BarDataSet(candleStickCharts.volumeEntries, "").apply {
            setBarSet(ContextCompat.getColor(requireContext(), ChartInfoType.VOLUME.colorId))
            axisDependency = YAxis.AxisDependency.RIGHT
            setHighlightEnabled(false)
        }
        val barData = BarData(volumeSet)
        // Read later by the x-label lambda registered in initPriceChart.
        volumeDataSet = volumeSet

        // Run chart: the price line, then the lines from buildLineDataSets, with volume bars. Any
        // other type replaces the price line with candles built from kLineEntries using red, green
        // and white.
        when (showChartType.realTimeChartType) {
            RealTimeChartType.RUN_CHART -> {

                val lineData = LineData(
                    mutableListOf<ILineDataSet>(priceSet).apply {
                        addAll(
                            buildLineDataSets(
                                showChartType.isHighLowLineShow,
                                averagePriceSet,
                                bigVolumeHighSet,
                                bigVolumeLowSet
                            )
                        )
                    }
                )
                combinedData.setData(barData)
                combinedData.setData(lineData)
            }
            else -> {
                val lineData = LineData(
                    buildLineDataSets(
                        showChartType.isHighLowLineShow,
                        averagePriceSet,
                        bigVolumeHighSet,
                        bigVolumeLowSet
                    )
                )
                val candleData = candleStickCharts.kLineEntries.toCandleData(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.main_text_red
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.main_text_green
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                combinedData.setData(barData)
                combinedData.setData(lineData)
                combinedData.setData(candleData)
            }
        }
        combinedChart.data = combinedData

        // The price axis is pinned to the range the view model sends, e.g. high 105 and low 95 fix
        // it from 95 to 105 whatever the plotted values.
        val leftAxis = combinedChart.axisLeft
        leftAxis.axisMaximum = chartRange.high
        leftAxis.axisMinimum = chartRange.low
        // Renderers are rebuilt on each update because their colours, settlement price and
        // sub-renderer set depend on this data.
        updateChartRenderer(
            combinedChart,
            chartRange.settlementPrice,
            showChartType.realTimeChartType,
            showChartType.isHighLowLineShow,
            chartRange.isShowLimit
        )
        // The settlement line is added only when the axis has no limit lines, which after
        // onChangeStock means the first update for each stock.
        if (combinedChart.axisLeft.limitLines.isEmpty()) {
            combinedChart.addHorizontalLimitLine(
                chartRange.settlementPrice,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_40
                ),
                1f,
                true
            )
        }
        // High and low lines are added once per stock, on the first update where isShowLimit is
        // true.
        if (chartRange.isShowLimit && !limitLinesAdded) {
            combinedChart.addHorizontalLimitLine(
                chartRange.high,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_text_red
                )
            )
            combinedChart.addHorizontalLimitLine(
                chartRange.low,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_text_green
                )
            )
            limitLinesAdded = true
        }

        binding.swapImageView.setBackgroundResource(
            if (chartRange.isShowLimit) R.drawable.icon_swap
            else R.drawable.icon_swap_gray
        )
        // notifyDataSetChanged recomputes the chart's value ranges from the new data before
        // invalidate redraws it.
        combinedChart.notifyDataSetChanged()
        combinedChart.invalidate()
    }

    /**
     * The flag and the axis limit lines are cleared so the next chartData adds settlement, high
     * and low lines for the new stock. The old data and texts are cleared so nothing from the
     * previous stock stays visible meanwhile.
     */
    private fun onChangeStock(code: String) {
        limitLinesAdded = false
        stockCode = code
        realTimeViewModel.changeStock(code)
        binding.priceCombinedChart.apply {
            data = null
            invalidate()
            axisLeft.removeAllLimitLines()
        }
        binding.stockInfoTextView.text = ""
        binding.priceTextView.isGone = true
    }

    private fun onHighLightInfoChanged(info: RealTimeHighLightInfo) {
        // Open, high, low and close are each coloured by their difference from the settlement
        // price, e.g. open 101 against settlement 100 passes 1 to getPriceChangeColor; the volume
        // text is appended last in white.
        val infoTexts = listOf(
            info.open to getString(
                R.string.format_open,
                info.open.toStockPriceFormat()
            ),
            info.high to getString(
                R.string.format_high,
                info.high.toStockPriceFormat()
            ),
            info.low to getString(
                R.string.format_low,
                info.low.toStockPriceFormat()
            ),
            info.close to getString(
                R.string.format_close,
                info.close.toStockPriceFormat()
            )
        ).map { (value, text) ->
            createColoredText(
                text,
                (value - info.settlementPrice).getPriceChangeColor()
            )
        }.let {
            val volumeText = getString(R.string.format_stock_volume_line, info.volume)
            return@let it + createColoredText(
                volumeText,
                R.color.white
            )
        }

        // One grid cell per type in realTimeStockInfoType, in that order.
        val infoDataList = ChartInfoType.realTimeStockInfoType.map { infoType ->
            InfoData(infoType, info.getDataFromType(infoType))
        }

        binding.stockInfoTextView.text = TextUtils.concat(*infoTexts.toTypedArray())
        // The floating label shows the close of the highlighted point.
        binding.priceTextView.text = info.close.toStockPriceFormat()
        infoListAdapter.submitList(infoDataList)
    }

    private fun updateChartRenderer(
        chart: CustomCombinedChart,
        settlementPrice: Float,
        type: RealTimeChartType,
        isHighLowLineShow: Boolean,
        isShowLimit: Boolean
    ) {
        // With the high/low lines shown, white is passed for both colours; otherwise red is the up
        // colour and green the down colour, split at the settlement price.
        val upColor = if (isHighLowLineShow) Color.WHITE else Color.RED
        val downColor = if (isHighLowLineShow) Color.WHITE else Color.GREEN

        val lineRenderer = SeparateColorLineRenderer(chart, settlementPrice, upColor, downColor)
        val barRenderer = BarChartRenderer(chart, chart.animator, chart.viewPortHandler)
        val candleLineRenderer = CandleHighlightLineRender(chart)
        // Creating CombinedChartRenderer fills its default sub-renderers, so the list is cleared
        // and refilled. They draw in list order, and the candle highlight renderer is added only
        // for MINUTE_K_LINE.
        CombinedChartRenderer(chart, chart.animator, chart.viewPortHandler).apply {
            subRenderers.clear()
            subRenderers.add(lineRenderer)
            subRenderers.add(barRenderer)
            if (type == RealTimeChartType.MINUTE_K_LINE) {
                subRenderers.add(candleLineRenderer)
            }
            chart.renderer = this
        }

        val leftAxis = chart.axisLeft

        // Left axis labels are coloured relative to the settlement price, with isShowLimit passed
        // through.
        chart.rendererLeftYAxis = StockPriceDifferentColorYAxisRender(
            chart,
            settlementPrice,
            ContextCompat.getColor(requireContext(), R.color.main_text_red),
            ContextCompat.getColor(requireContext(), R.color.white),
            ContextCompat.getColor(requireContext(), R.color.green_02),
            isShowLimit
        )
    }

    /**
     * Highlighting is off for these sets; in the run chart only the price line takes highlights.
     */
    private fun createLineDataSet(entries: List<Entry>, @ColorRes color: Int): LineDataSet {
        val lineDataSet = LineDataSet(entries, "")
        lineDataSet.setHighlightEnabled(false)
        lineDataSet.setLineColor(
            ContextCompat.getColor(requireContext(), color)
        )
        return lineDataSet
    }

    // The big-volume high/low lines are only included when the high/low lines are shown
    private fun buildLineDataSets(
        isHighLowLineShow: Boolean,
        averagePriceSet: LineDataSet,
        bigVolumeHighSet: LineDataSet,
        bigVolumeLowSet: LineDataSet
    ): List<LineDataSet> {

        // The average line comes last in either list.
        val lineDataSets = if (isHighLowLineShow) {
            listOf(bigVolumeHighSet, bigVolumeLowSet, averagePriceSet)
        } else {
            listOf(averagePriceSet)
        }
        return lineDataSets
    }

    /**
     * Handed to the base fragment as the inflater for this screen's binding.
     */
    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRealTimeBinding {
        return FragmentRealTimeBinding::inflate
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    override fun onResume() {
        super.onResume()
        // stockCode is set only by onChangeStock, so this re-requests data for a stock already
        // received when the screen returns.
        if (stockCode != "") {
            realTimeViewModel.changeStock(stockCode)
        }
        // The stored chart type replaces whatever tab was last selected; the next chartData then
        // selects the matching tab.
        chartType = chartSharedPreference.realTimeCharType
        realTimeViewModel.changeHighLowQtyLineState(chartType)
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before observeViewModels so the tabs and checkbox exist before any
        // chartData arrives and updates them.
        initViews()
        observeViewModels()
    }
}
