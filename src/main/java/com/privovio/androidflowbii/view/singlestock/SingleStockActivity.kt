/*
 * Hosts one stock at a time from a list passed in the intent. The page shows a price header, a
 * tabbed ViewPager2 of sub-pages and a fragment for the order book. onCreate reads the list
 * through StockListActivity, wires the views, starts observing and shows the current stock. Only
 * then does it forward an optional TurnPage to the shared BaseViewModel, so the observers are
 * already attached when it fires. onResume subscribes to real-time data and onPause unsubscribes,
 * so updates flow only while the page is in front. Moving to another stock reshows it and
 * subscribes again.
 */
package com.privovio.androidflowbii.view.singlestock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.androidflowbii.databinding.ActivitySingleStockBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.module.dynamiclink.TurnPage
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.dealdetail.DealDetailActivity
import com.privovio.androidflowbii.view.fiveentrust.FiveEntrustActivity
import com.privovio.androidflowbii.view.singlestock.fivedetail.FiveDetailFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 個股頁: one stock of a list at a time, with previous/next, the real-time and K-line pages and
 * the five-level order book. A link or a push ([TurnPage]) names the page and chart type it opens
 * on, through the BaseViewModel that the pages share.
 */
class SingleStockActivity : StockListActivity() {

    companion object {
        private const val KEY_TURN_PAGE = "turn_page"

        /**
         * position defaults to the first stock. turnPage is stored as a plain Parcelable and is
         * acted on only when it is a TurnPage.
         */
        fun newInstance(
            context: Context,
            stockList: ArrayList<StockInfo>,
            position: Int = 0,
            turnPage: Parcelable? = null
        ): Intent = intentOf(context, SingleStockActivity::class.java, stockList, position)
            .putExtra(KEY_TURN_PAGE, turnPage)
    }

    private lateinit var binding: ActivitySingleStockBinding
    private val viewModel: SingleStockViewModel by viewModel()
    private val baseViewModel: BaseViewModel by viewModel(qualifier = BASE_VIEW_MODEL_QUALIFIER)
    private val dataSharedPreference: DataSharedPreference by inject()
    /**
     * One adapter lives for the whole activity, so each real-time update is diffed against the
     * rows already shown.
     */
    private val topInfoAdapter = SingleLineDataAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleStockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before anything that uses stockList, position or stockKey, which is everything
        // below it.
        readStockList()
        // Counts every creation of this page in shared preferences; a configuration change that
        // recreates the activity counts again.
        dataSharedPreference.inSingleStockPageTimes++
        setupViews()
        observeViewModel()
        // Runs before the TurnPage is applied, so the pager and the order-book fragment already
        // exist when a chart tab is requested.
        showStock()
        (intent.getParcelableExtra<Parcelable>(KEY_TURN_PAGE) as? TurnPage)?.let { baseViewModel.turnTo(it) }
    }

    private fun setupViews() {
        binding.backImageView.setOnClickListener { finish() }
        binding.topRightInfoRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = topInfoAdapter
        }
        // moveTo ignores indices outside the list, so previous on the first stock and next on the
        // last do nothing.
        binding.previousConstraintLayout.setOnClickListener { moveTo(position - 1) }
        binding.nextConstraintLayout.setOnClickListener { moveTo(position + 1) }

        // Enum order is the tab and page order; the turn-page observer uses a sub-page's ordinal
        // as the pager index.
        val pages = SingleStockSubPageType.values()
        binding.stockInfoViewPager2.adapter = SingleStockViewPageAdapter(pages, supportFragmentManager, lifecycle)
        // The charts take horizontal drags, so pages change through the tabs only.
        binding.stockInfoViewPager2.isUserInputEnabled = false
        TabLayoutMediator(binding.titleTabLayout, binding.stockInfoViewPager2) { tab, index ->
            tab.text = getString(pages[index].nameResId)
        }.attach()
        binding.titleTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Sub-pages with an empty event name log nothing when selected, and reselecting a
                // tab logs nothing.
                pages[tab.position].eventName.takeIf { it.isNotEmpty() }?.let { EventHelper.logEvent(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        binding.expandFiveEntrustImageView.setOnClickListener {
            EventHelper.logEvent("Scan_FiveCommissioned")
            // A new ArrayList is built because intentOf needs an ArrayList, while stockList is
            // held as a read-only List.
            startActivity(FiveEntrustActivity.newInstance(this, ArrayList(stockList), position))
        }
        // FiveDetailFragment's expand icon asks for the deal details.
        supportFragmentManager.setFragmentResultListener("clickAction", this) { _, _ ->
            startActivity(DealDetailActivity.newInstance(this, ArrayList(stockList), position))
        }
    }

    private fun observeViewModel() {
        // RealTimeFragment takes the real-time chart type from the same turn page.
        baseViewModel.turnPage.observe(this) { page ->
            if (page is TurnPage.SingleStockKLine) {
                // Switches to the requested sub-page without animation; if the tab maps to no
                // sub-page, the pager stays where it is.
                page.getSubPageByTab()?.let { binding.stockInfoViewPager2.setCurrentItem(it.ordinal, false) }
            }
        }
        viewModel.realTimeData.observe(this) { info ->
            topInfoAdapter.showTopInfo(
                info,
                binding.singleStockPriceTextView,
                binding.singleStockRateTextView,
                binding.singleStockArrowImageView
            )
        }
        // All category names are joined with single spaces into one label.
        viewModel.stockCategory.observe(this) { categories ->
            binding.singleStockTypeTextView.text =
                categories.joinToString(" ") { getString(it.nameResId) }
        }
    }

    /**
     * Runs only after the position really changed. It subscribes again because the current
     * subscription is for the previous stockKey.
     */
    override fun onStockMoved() {
        showStock()
        viewModel.subscribeRealtimeInfo(stockKey)
    }

    private fun showStock() {
        showStockHeader(binding.toolbarTitleTextView, binding.previousConstraintLayout, binding.nextConstraintLayout)
        viewModel.changeStock(stockKey)
        viewModel.getStockCategory(stockKey)
        // Each stock gets a fresh order-book fragment that replaces the old one; commit is
        // asynchronous, so the swap happens after this method returns.
        supportFragmentManager.beginTransaction()
            .replace(binding.subpageFrameLayout.id, FiveDetailFragment.newInstance(stockKey))
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // stockKey is an empty string when the list is empty, and it is passed as is.
        viewModel.subscribeRealtimeInfo(stockKey)
    }

    override fun onPause() {
        super.onPause()
        viewModel.unSubscribe()
    }
}
