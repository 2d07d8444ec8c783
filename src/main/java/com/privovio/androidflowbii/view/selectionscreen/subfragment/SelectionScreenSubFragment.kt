/*
 * Shows one page type's stock-screening strategies as tabs over a ViewPager2: the built-in
 * strategies come first, then the ones saved for the current account, then a trailing "+" tab. The
 * mutable `strategies` list feeds both the tab titles, through the TabLayoutMediator, and the
 * pager adapter, so every change goes through that list and then saveStrategies notifies the
 * adapter. Selecting a tab counts clicks in shared preferences and then opens the filter screen,
 * an upgrade dialog or a click-limit dialog, or refreshes the condition text. Filter results come
 * back through an activity-result launcher and add, replace or delete a saved strategy, and the
 * list is then persisted per account and page type.
 */
package com.privovio.androidflowbii.view.selectionscreen.subfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentSelectionScreenSubBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.filter.GetFilterObject
import com.privovio.androidflowbii.view.purchase.PurchaseActivity
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenPageType
import com.privovio.androidflowbii.view.selectionscreen.stocklist.StockListPageAdapter
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Create instances through newInstance: without the ordinal argument, currentPageType stays
 * uninitialized and setupTabs throws.
 */
class SelectionScreenSubFragment : BaseViewBindingFragment<FragmentSelectionScreenSubBinding>() {
    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectionScreenSubBinding =
        FragmentSelectionScreenSubBinding::inflate

    private lateinit var currentPageType: SelectionScreenPageType

    private lateinit var tabMediator: TabLayoutMediator
    /**
     * Makes the first tab selection after view creation or each resume not count toward
     * clickCount; onPause clears it again.
     */
    private var tabSelectedOnce = false

    /**
     * Starts as true, so the free-account limits apply only once the view model reports no auth.
     */
    private var hasAuth = true
    /**
     * Resolved with the activity as owner, so the auth state comes from the activity-scoped
     * instance rather than one tied to this fragment.
     */
    private val baseViewModel: BaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            qualifier = BASE_VIEW_MODEL_QUALIFIER,
            owner = { ViewModelOwner.from(requireActivity()) }
        )
    }

    /**
     * Layout: indices below defaultStrategySize are built-in, then the saved strategies, and the
     * last entry is "+". With 2 built-ins and 1 saved strategy, the size is 4, the saved one is at
     * 2 and "+" is at 3.
     */
    private var strategies: MutableList<Strategy> = mutableListOf()
    private val dataSharedPreference: DataSharedPreference by inject()
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()

    private val pagerAdapter: StockListPageAdapter by lazy {
        StockListPageAdapter(
            strategyList = strategies,
            fragmentManager = childFragmentManager,
            lifecycle = lifecycle
        )
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val filterLauncher =
        registerForActivityResult(
            GetFilterObject()
        ) { pair ->
            onFilterResult(pair)
        }

    /**
     * `index` counts among saved strategies only, not tab positions; `isNew` tells the filter
     * screen whether it is adding or editing.
     */
    private fun launchFilter(index: Int, isNew: Boolean) {
        filterLauncher.launch(index to isNew)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            currentPageType = SelectionScreenPageType.getType(
                ordinal = bundle.getInt(ORDINAL)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching drops the mediator's tabs; attach in onResume rebuilds them, and that
        // reselection is not counted as a click.
        tabMediator.detach()
        tabSelectedOnce = false
    }

    override fun onResume() {
        super.onResume()
        tabMediator.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here but attached only in onResume, so the tabs are populated once the fragment
        // resumes.
        tabMediator = TabLayoutMediator(binding.filterTabLayout, binding.listViewPager2) { tab, position ->
            applyTabStyle(tab, position)
        }
        setupTabs()
        observeAuth()
    }

    override fun onDestroyView() {
        // The lazily held adapter outlives the view, so it is released here and can be set on the
        // next view's pager.
        binding.listViewPager2.adapter = null
        super.onDestroyView()
    }

    private fun observeAuth() {
        baseViewModel.hasAuth.observe(viewLifecycleOwner) { authResult ->
            onAuthChanged(authResult)
        }
    }

    private fun onAuthChanged(authResult: Boolean) {
        hasAuth = authResult
    }

    private fun applyTabStyle(tab: TabLayout.Tab, position: Int) {
        // `position` indexes strategies directly, so the tab count must match the adapter's item
        // count over the same list.
        tab.text = strategies[position].title
        tab.view.setBackgroundResource(R.drawable.background_border_white_to_yellow)
    }

    private fun setupTabs() {
        // The last tab is the "+" placeholder used to add a new strategy.
        synchronized(strategies) {
            // Rebuilt in place on every view creation, so the lazily created adapter always
            // holds this list.
            strategies.clear()
            strategies.addAll(
                currentPageType.getBasicStrategies(
                    context = requireContext()
                ) + loadStrategies() + Strategy(
                    title = getString(R.string.plus)
                ))
        }

        binding.filterTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A free account without auth may keep one saved strategy; otherwise the count is
                // unlimited.
                val limit = if (userInfoSharedPreference.userAuthType == AuthType.FREE && !hasAuth) {
                    FREE_ACCOUNT_WITHOUT_AUTH_LIMIT
                } else {
                    Int.MAX_VALUE
                }
                // Number of saved strategies, which is also the index a new one would get. With 2
                // built-ins, 1 saved and "+", this is 4 - 2 - 1 = 1, and for a limited account 1
                // >= 1 shows the upgrade dialog; with nothing saved, 0 < 1 opens the filter.
                val index = strategies.size - currentPageType.defaultStrategySize - 1

                if (tabSelectedOnce) {
                    dataSharedPreference.clickCount++
                }
                tabSelectedOnce = true
                if (tab?.position == strategies.lastIndex && index < limit) {
                    EventHelper.logEvent("FindStock_AddStrategy")
                    launchFilter(index = index, isNew = true)
                } else if (tab?.position == strategies.lastIndex && index >= limit) {
                    showUpgradeDialog()
                } else if (dataSharedPreference.clickCount > FREE_ACCOUNT_IAP_CLICK_COUNT_LIMIT
                    && userInfoSharedPreference.userAuthType == AuthType.FREE
                    && !hasAuth
                    && tab?.position != 0) {
                    showClickLimitDialog()
                } else {
                    updateConditionText()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        })

        binding.listViewPager2.adapter = pagerAdapter

        binding.conditionConstraintLayout.setOnClickListener {
            // Tab position minus the built-in count gives the saved-strategy index; built-in tabs
            // give a negative value and cannot be edited.
            val i =
                binding.filterTabLayout.selectedTabPosition - currentPageType.defaultStrategySize

            if (i < 0) return@setOnClickListener

            EventHelper.logEvent("FindStock_EditStrategy")
            launchFilter(i, false)
        }
    }

    private fun saveStrategies() {
        // If "+" is still selected, moves to the entry just before it, which after an add is the
        // new strategy.
        if (binding.filterTabLayout.selectedTabPosition == strategies.lastIndex) {
            binding.listViewPager2.currentItem = strategies.lastIndex - 1
        }
        if (currentPageType == SelectionScreenPageType.LONG) {
            // Copies the map, replaces this account's entry and assigns it back, so the preference
            // setter runs; the stored list excludes the built-ins and the trailing "+".
            dataSharedPreference.strategyMapLong = dataSharedPreference.strategyMapLong.toMutableMap()
                .apply {
                    put(
                        key = userInfoSharedPreference.account,
                        value = strategies.drop(currentPageType.defaultStrategySize).dropLast(1)
                    )
                }
        } else {
            dataSharedPreference.strategyMapShort = dataSharedPreference.strategyMapShort.toMutableMap()
                .apply {
                    put(
                        key = userInfoSharedPreference.account,
                        value = strategies.drop(currentPageType.defaultStrategySize).dropLast(1)
                    )
                }
        }
        // A full refresh, because adds, replacements and deletions all happen in place on the
        // shared list.
        pagerAdapter.notifyDataSetChanged()
    }

    private fun updateConditionText() {
        binding.conditionTextView.apply {
            // Uses the selected strategy's non-empty hint, else its description, else the dash
            // string.
            text = String.format(
                getString(R.string.format_filter_condition),
                strategies.getOrNull(
                    index = binding.filterTabLayout.selectedTabPosition
                )?.hint?.takeIf { it.isNotEmpty() }
                    ?: strategies.getOrNull(
                        index = binding.filterTabLayout.selectedTabPosition
                    )?.description(
                        context = context
                    )
                    ?: getString(
                        R.string.dash
                    )
            )
            isSelected = true
        }
        // Hidden for built-in tabs, matching the negative-index early return in the condition
        // click listener.
        binding.editImageView.visibility =
            if (binding.filterTabLayout.selectedTabPosition < currentPageType.defaultStrategySize) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    private fun onFilterResult(
        pair: Pair<Int, Strategy?>?
    ) {
        // A null result leaves the list and the preferences unchanged.
        pair ?: return
        val selectedIndex = pair.first
        val newStrategy = pair.second
        // Removes "+" first, so a selectedIndex equal to the saved count means "add". With 2
        // built-ins and 1 saved strategy, the size becomes 3, and 3 - 2 = 1 matches a new strategy
        // launched with index 1, while index 0 edits position 2.
        strategies.removeAt(strategies.lastIndex)
        if (selectedIndex == strategies.size - currentPageType.defaultStrategySize) {
            // A new strategy without a filterObject is discarded.
            if (newStrategy != null && newStrategy.filterObject != null) {
                synchronized(strategies) { strategies.add(newStrategy) }
            }
        } else { // Modify existing strategy
            if (newStrategy != null && newStrategy.filterObject != null) {
                synchronized(strategies) {
                    strategies[selectedIndex + currentPageType.defaultStrategySize] = newStrategy
                }
            } else {
                // An edit that returns no strategy or no filterObject deletes that saved entry.
                binding.listViewPager2.currentItem = strategies.size - currentPageType.defaultStrategySize - 1
                synchronized(strategies) {
                    strategies.removeAt(selectedIndex + currentPageType.defaultStrategySize)
                }
            }
        }
        // Re-appends "+" so it stays last; saveStrategies and the tab logic depend on that.
        strategies.add(
            Strategy(
                title = getString(R.string.plus)
            )
        )
        saveStrategies()
        updateConditionText()
    }

    private fun showUpgradeDialog() {
        // Moves the pager off the "+" tab onto the last real entry before showing the dialog.
        binding.listViewPager2.currentItem = strategies.lastIndex -1
        ChoiceDialogFragment.newInstance(
            title = getString(R.string.strategy_not_enough),
            message = getString(R.string.upgrade_vip),
            confirmText = getString(R.string.upgrade_now),
            cancelText = getString(R.string.next_time),
            confirmOnClick = {
                EventHelper.logEvent("TrialEnd_Buy", mapOf("from" to "IAP_FindStock_Strategy"))
                startActivity(PurchaseActivity.newInstance(
                    context = requireContext(),
                    type = "IAP_FindStock_Strategy"
                ))
            },
            cancelOnClick = {
                EventHelper.logEvent("TrialEnd_NoBuy", mapOf("from" to "IAP_FindStock_Strategy"))
            }
        ).show(parentFragmentManager, "")
    }

    private fun showClickLimitDialog() {
        // Posted so the jump to the first page runs after the current tab-selection callback
        // returns.
        binding.listViewPager2.post {
            resetTabPosition()
        }
        updateConditionText()

        ChoiceDialogFragment.newInstance(
            title = getString(R.string.so_close),
            message = getString(R.string.click_count_meet_limit),
            confirmText = getString(R.string.upgrade_now),
            cancelText = getString(R.string.next_time),
            confirmOnClick = {
                EventHelper.logEvent("TrialEnd_Buy", mapOf("from" to "IAP_FindStock_Strategy"))

                startActivity(PurchaseActivity.newInstance(
                    context = requireContext(),
                    type = "IAP_FindStock_Strategy"
                ))
            },
            cancelOnClick = {
                EventHelper.logEvent("TrialEnd_NoBuy", mapOf("from" to "IAP_FindStock_Strategy"))
            }
        ).show(parentFragmentManager, "")

    }

    private fun resetTabPosition() {
        binding.listViewPager2.currentItem = 0
    }

    private fun loadStrategies(): List<Strategy> {
        // Chooses the map for the page type; a missing account gives an empty list, and null
        // entries are dropped.
        val strategies = if (currentPageType == SelectionScreenPageType.LONG) {
            dataSharedPreference.strategyMapLong
        } else {
            dataSharedPreference.strategyMapShort
        }
        return strategies[userInfoSharedPreference.account]
            ?.filterNotNull() ?: emptyList()
    }

    companion object {
        private const val ORDINAL = "ordinal"
        fun newInstance(currentPageOrdinal: Int) = SelectionScreenSubFragment().apply {
            arguments = Bundle().apply {
                // Read back in onCreate to pick currentPageType.
                putInt(ORDINAL, currentPageOrdinal)
            }
        }
        /**
         * Maximum number of saved strategies for a free account without auth.
         */
        private const val FREE_ACCOUNT_WITHOUT_AUTH_LIMIT = 1
        /**
         * Counted tab clicks allowed before the click-limit dialog appears.
         */
        private const val FREE_ACCOUNT_IAP_CLICK_COUNT_LIMIT = 30
    }
}
