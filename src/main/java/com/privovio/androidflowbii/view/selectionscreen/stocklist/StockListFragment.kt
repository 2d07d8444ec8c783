/*
 * Shows the stocks matched by a filter Strategy in a list with four sortable column headers, and
 * lets the user add a row's stock to a per-account favorites list. The Strategy is read from the
 * arguments in onCreate and handed to StockListViewModel.subscribeMonitorList on each resume.
 * Observers then feed rows to the adapter, update the result count and move the sort icon between
 * headers. The favorites live in stockList: they are loaded from UserInfoSharedPreference in
 * onResume, grown by the adapter's add callback, and written back in onPause. The shared
 * BaseViewModel's hasAuth keeps the fragment field and the adapter in step.
 */
package com.privovio.androidflowbii.view.selectionscreen.stocklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentStockListBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.model.sort.SortProperty
import com.privovio.androidflowbii.module.flashanimator.FlashItemAnimator
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.purchase.PurchaseActivity
import com.privovio.androidflowbii.view.selectionscreen.subfragment.StockListViewModel
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StockListFragment : BaseViewBindingFragment<FragmentStockListBinding>() {
    private val stockListViewModel: StockListViewModel by viewModel()
    private val userInfoSharedPreference by inject<UserInfoSharedPreference>()
    private val dataSharedPreference by inject<DataSharedPreference>()
    private val baseViewModel: BaseViewModel by sharedViewModel(qualifier = BASE_VIEW_MODEL_QUALIFIER)
    private var strategy: Strategy? = null
    private var titleViews = listOf<TextView>()
    /**
     * Favorites of the current account; replaced in onResume, appended by the add callback and
     * saved in onPause.
     */
    internal var stockList: List<SingleStock> = emptyList()
    /**
     * Stays true until the shared hasAuth LiveData delivers a value, so the free-user limit does
     * not apply before then.
     */
    internal var hasAuth = true

    /**
     * Built lazily on first use in initViews, which runs before onResume; so it starts with an
     * empty stockList and hasAuth true, and later values reach it only through refreshFavoriteList
     * and updateHasAuth.
     */
    private val monitorListAdapter by lazy {
        MonitorListAdapter(
            scope = lifecycleScope,
            authType = userInfoSharedPreference.userAuthType,
            hasAuth = hasAuth,
            dataSharedPreference = dataSharedPreference,
            favoriteKeyList = stockList,
            addStockInvoke = object : (SingleStock) -> Unit {
                override fun invoke(stock: SingleStock) {
                    // 免費且無權限的用戶已收藏3檔以上時，提示升級VIP
                    if (userInfoSharedPreference.userAuthType == AuthType.FREE && !hasAuth && stockList.size >= 3) {
                        ChoiceDialogFragment.newInstance(
                            getString(R.string.vip_only),
                            getString(R.string.upgrade_vip_custom_group),
                            getString(R.string.upgrade_now),
                            getString(R.string.cancel),
                            confirmOnClick = {
                                EventHelper.logEvent(
                                    "TrialEnd_Buy", mapOf("from" to "IAP_FindStock_AddList")
                                )
                                startActivity(
                                    PurchaseActivity.newInstance(
                                        requireContext(),
                                        type = "IAP_FindStock_AddList"
                                    )
                                )
                            },
                            cancelOnClick = {
                                EventHelper.logEvent(
                                    "TrialEnd_NoBuy", mapOf("from" to "IAP_FindStock_AddList")
                                )
                            }
                        ).show(parentFragmentManager, "")
                    } else {
                        // Builds a new list and reassigns the field; no duplicate check is made,
                        // so adding the same stock twice stores it twice.
                        stockList += stock
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.add_success_toast, stock.stockKey),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The adapter kept the list it got earlier, so the new list must be pushed
                        // to it explicitly.
                        refreshFavoriteList(stockList)
                    }
                }
            }
        )
    }

    override fun getViewBindingFactory(): (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentStockListBinding
        = FragmentStockListBinding::inflate

    companion object {
        private const val FILTER_OBJECT_KEY = "filterObjectKey"

        /**
         * The Strategy is stored as a Serializable argument and read back in onCreate.
         */
        fun newInstance(filterObject: Strategy): StockListFragment {
            return StockListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FILTER_OBJECT_KEY, filterObject)
                }
            }
        }
    }

    /**
     * Needs binding, so it runs from onViewCreated; the titleViews order matches the headers the
     * sort observer resets.
     */
    private fun initViews() {
        with(binding.monitorListRecyclerView) {
            adapter = monitorListAdapter
            itemAnimator = FlashItemAnimator()
        }
        titleViews = listOf(
            binding.stockKeyTitleTextView,
            binding.priceTitleTextView,
            binding.amplitudeTitleTextView,
            binding.referenceTitleTextView
        )

        binding.stockKeyTitleTextView.setOnClickListener {
            sortBy(SortProperty.STOCK_KEY)
        }
        binding.priceTitleTextView.setOnClickListener {
            EventHelper.logEvent("FindStock_PriceSort")
            sortBy(SortProperty.PRICE)
        }
        binding.amplitudeTitleTextView.setOnClickListener {
            EventHelper.logEvent("FindStock_AmplitudeSort")
            sortBy(SortProperty.AMPLITUDE)
        }
        binding.referenceTitleTextView.setOnClickListener {
            EventHelper.logEvent("FindStock_AppraiseSort")
            sortBy(SortProperty.REFERENCE)
        }
    }

    /**
     * Only forwards the choice; the header icons change through the sortProperty observer, not
     * here.
     */
    @ExperimentalCoroutinesApi
    private fun sortBy(property: SortProperty) {
        stockListViewModel.refreshSortProperty(property)
    }

    private fun observeData() {
        // toList hands the adapter a fresh list instance on each emission, and the count label
        // uses the size of that same list.
        stockListViewModel.monitorList.observe(viewLifecycleOwner) { monitorList ->
            monitorList
                .toList()
                .also { list ->
                    binding.filterCountTextView.text = getString(R.string.filter_count, list.size)
                    monitorListAdapter.submitList(list)
                }
        }

        stockListViewModel.sortProperty.observe(
            viewLifecycleOwner
        ) { property ->
            titleViews.forEach {
                // Every header is reset to the default icon first, so only one header shows the
                // active sort direction.
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_sort_default,
                    0
                )
            }
            // Exhaustive over the four SortProperty values; for PRICE, the price header gets
            // property.sortType's icon and the other three keep the default.
            val selected = when (property) {
                SortProperty.STOCK_KEY -> binding.stockKeyTitleTextView
                SortProperty.PRICE -> binding.priceTitleTextView
                SortProperty.AMPLITUDE -> binding.amplitudeTitleTextView
                SortProperty.REFERENCE -> binding.referenceTitleTextView
            }
            selected.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                property.sortType.drawableResId,
                0
            )
        }
        // Updating the field as well as the adapter keeps the free-user limit in the add callback
        // current.
        baseViewModel.hasAuth.observe(viewLifecycleOwner) { isVip ->
            // 是否為付費會員
            hasAuth = isVip
            monitorListAdapter.updateHasAuth(isVip)
        }
    }

    internal fun refreshFavoriteList(favoriteList: List<SingleStock>) {
        monitorListAdapter.updateFavoriteList(favoriteList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-Strategy argument yields null, which is passed as is to
        // subscribeMonitorList.
        strategy = arguments?.getSerializable(FILTER_OBJECT_KEY) as? Strategy
    }

    override fun onPause() {
        super.onPause()
        stockListViewModel.unSubscribeMonitorList()
        // Copies the stored map and replaces only this account's entry, so other accounts'
        // favorites are kept; entries with a null or empty key or name are dropped from the saved
        // copy, though stockList itself is unchanged.
        userInfoSharedPreference.favoriteStockList =
            userInfoSharedPreference.favoriteStockList.toMutableMap().also {
                it[userInfoSharedPreference.account] =
                    stockList.filterNot { it.stockKey.isNullOrEmpty() || it.stockName.isNullOrEmpty() }
            }
        // Image reloading stays off while paused and is switched back on in onResume.
        monitorListAdapter.updateIsImageReLoading(false)
    }

    override fun onResume() {
        super.onResume()
        stockListViewModel.subscribeMonitorList(strategy)
        // Reloads from preferences, so any favorite dropped by the filter in onPause is gone after
        // a pause and resume.
        stockList =
            userInfoSharedPreference.favoriteStockList[userInfoSharedPreference.account] ?: listOf()
        refreshFavoriteList(stockList)
        monitorListAdapter.updateIsImageReLoading(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come first: it builds the adapter and titleViews that the observers in
        // observeData use.
        initViews()
        observeData()
    }
}
