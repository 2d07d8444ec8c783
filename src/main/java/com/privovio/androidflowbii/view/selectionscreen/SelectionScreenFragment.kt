/*
 * Runs a tabbed screen: a ViewPager2 of subpages with titled tabs, plus a flipping marquee of
 * three percentage figures. setupViews wires the pager, tab mediator, marquee and click handlers
 * for each new view, and observeData binds the marquee texts and the shared hasAuth flag. onResume
 * restores the saved page after a post and starts the realtime subscription. onPause saves the
 * page, stops the subscription and disarms tab counting. Counted tab selections raise a persisted
 * click count, and past 30 a free user without auth is offered an upgrade dialog.
 */
package com.privovio.androidflowbii.view.selectionscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentSelectionScreenBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.extension.getMarqueeBackground
import com.privovio.androidflowbii.module.customgroup.SearchPageHelper
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.market.MarketActivity
import com.privovio.androidflowbii.view.purchase.PurchaseActivity
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectionScreenFragment : BaseViewBindingFragment<FragmentSelectionScreenBinding>() {

    companion object {
        fun newInstance(): SelectionScreenFragment {
            return SelectionScreenFragment()
        }
    }

    /**
     * False after creation and after each onPause. The next onTabSelected only sets it to true,
     * and later selections are counted.
     */
    private var tabSelectionArmed = false

    /**
     * Created by setupViews for each new view, so binding is only touched once the view exists.
     * Each tab's title
     * comes from the page type at the same position, so tab order follows SelectionScreenPageType.
     */
    private lateinit var subpageMediator: TabLayoutMediator

    /**
     * Every tab gets the same bordered gray background. Only the title differs, by position.
     */
    private fun createSubpageMediator() =
        TabLayoutMediator(binding.subpageTabLayout, binding.subpageViewPager2) { tab, position ->
            tab.text = getString(SelectionScreenPageType.getType(position).stringId)
            tab.view.setBackgroundResource(R.drawable.background_gray_with_border_2)
        }

    /**
     * Lazy, so one adapter lives for the whole fragment instance and is reused by each recreated
     * view. It is bound to the fragment's lifecycle rather than the view's.
     */
    private val subpageAdapter: SelectionScreenViewPageAdapter by lazy {
        SelectionScreenViewPageAdapter(
            childFragmentManager,
            lifecycle
        )
    }

    /**
     * clickCount and longShortOrdinal live here, so both survive process restarts.
     */
    private val dataSharedPreference: DataSharedPreference by inject()
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()

    private val selectionScreenViewModel by viewModel<SelectionScreenViewModel>()

    /**
     * Activity-scoped and shared with other screens under BASE_VIEW_MODEL_QUALIFIER. Only its
     * hasAuth LiveData is read here.
     */
    private val baseViewModel by sharedViewModel<BaseViewModel>(BASE_VIEW_MODEL_QUALIFIER)

    /**
     * Starts true so the upgrade dialog cannot appear before hasAuth first emits.
     */
    private var hasAuth = true

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectionScreenBinding
        = FragmentSelectionScreenBinding::inflate

    /**
     * The adapter must be set before attach, because TabLayoutMediator.attach throws if the
     * ViewPager2 has no adapter.
     */
    private fun setupViews() {
        binding.apply {
            subpageViewPager2.adapter = subpageAdapter
            subpageMediator = createSubpageMediator()
            subpageMediator.attach()
            marqueeViewFlipper.apply {
                // Each marquee item stays visible for 5000 ms before the next one flips in.
                setFlipInterval(5000)
                startFlipping()
            }

            searchImageView.setOnClickListener {
                EventHelper.logEvent("FindStock_Search", mapOf("from" to "Tab_FindStock"))
                startActivity(SearchPageHelper.createSearchActivityIntent(requireContext()))
            }
            marqueeViewFlipper.setOnClickListener {
                EventHelper.logEvent("FindStock_MarketDifference")
                startActivity(MarketActivity.newInstance(requireContext()))
            }

            subpageTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The first selection after resuming is not counted as a click
                    if (tabSelectionArmed) {
                        // Read-modify-write on the stored count, so every counted selection adds
                        // exactly one.
                        dataSharedPreference.clickCount = dataSharedPreference.clickCount + 1
                        // For example, a FREE user with hasAuth false sees the dialog when the
                        // count reaches 31. Because the count keeps rising, every later counted
                        // selection shows it again.
                        if (dataSharedPreference.clickCount > 30 &&
                            userInfoSharedPreference.userAuthType == AuthType.FREE && !hasAuth
                        ) {
                            // Confirm logs the buy event and opens the purchase screen with source
                            // "IAP_FindStock_Strategy". Cancel only logs the no-buy event. Both
                            // log under that same source.
                            ChoiceDialogFragment.newInstance(
                                title = getString(R.string.so_close),
                                message = getString(R.string.click_count_meet_limit),
                                confirmText = getString(R.string.upgrade_now),
                                cancelText = getString(R.string.next_time),
                                confirmOnClick = {
                                    EventHelper.logEvent(
                                        "TrialEnd_Buy",
                                        mapOf("from" to "IAP_FindStock_Strategy")
                                    )
                                    startActivity(
                                        PurchaseActivity.newInstance(
                                            requireContext(),
                                            "IAP_FindStock_Strategy"
                                        )
                                    )
                                },
                                cancelOnClick = {
                                    EventHelper.logEvent(
                                        "TrialEnd_NoBuy",
                                        mapOf("from" to "IAP_FindStock_Strategy")
                                    )
                                }
                            ).show(parentFragmentManager, "")
                        }
                    } else {
                        // This consumes the first selection, such as one caused by the posted page
                        // restore in onResume.
                        tabSelectionArmed = true
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Uses the page index saved by onPause, or the preference's stored value before the first
     * pause.
     */
    private fun restoreCurrentItem() {
        binding.subpageViewPager2.currentItem = dataSharedPreference.longShortOrdinal
    }

    private fun observeData() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again on each onViewCreated.
        selectionScreenViewModel.getTwcMinusTwa().observe(viewLifecycleOwner) {
            updateMarquee1Text(it)
        }
        selectionScreenViewModel.getTwcRate().observe(viewLifecycleOwner) {
            updateMarquee2Text(it)
        }
        selectionScreenViewModel.getTwaRate().observe(viewLifecycleOwner) {
            updateMarquee3Text(it)
        }
        baseViewModel.hasAuth.observe(viewLifecycleOwner) {
            hasAuth = it
        }
    }

    /**
     * Label text followed by the value formatted by two_places_decimal_percent. The background
     * drawable is chosen from the value by getMarqueeBackground.
     */
    private fun updateMarquee1Text(value: Double) {
        binding.marquee1TextView.text = buildString {
            append(getString(R.string.twc_minus_twa))
            append(getString(R.string.two_places_decimal_percent, value))
        }
        binding.marquee1TextView.setBackgroundResource(value.getMarqueeBackground())
    }

    /**
     * Same pattern as updateMarquee1Text, for the second marquee line.
     */
    private fun updateMarquee2Text(value: Double) {
        binding.marquee2TextView.text = buildString {
            append(getString(R.string.twc_quote_change))
            append(getString(R.string.two_places_decimal_percent, value))
        }
        binding.marquee2TextView.setBackgroundResource(value.getMarqueeBackground())
    }

    /**
     * Same pattern again, for the third marquee line.
     */
    private fun updateMarquee3Text(value: Double) {
        binding.marquee3TextView.text = buildString {
            append(getString(R.string.twa_quote_change))
            append(getString(R.string.two_places_decimal_percent, value))
        }
        binding.marquee3TextView.setBackgroundResource(value.getMarqueeBackground())
    }

    override fun onDestroyView() {
        // Cleared before super, so the pager's RecyclerView drops the adapter that outlives this
        // view.
        binding.subpageViewPager2.adapter = null
        super.onDestroyView()
        // Detaches the mediator created for this view. setupViews makes a new one for the next
        // view.
        subpageMediator.detach()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onPause() {
        super.onPause()
        // Saved so onResume, or a later fragment instance, can return to the same page.
        dataSharedPreference.longShortOrdinal = binding.subpageViewPager2.currentItem
        // Paired with subscribeRealtime in onResume, so updates flow only while resumed.
        selectionScreenViewModel.unSubscribeRealtime()
        // Disarms counting, so the restore on the next resume is not counted as a user click.
        tabSelectionArmed = false
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onResume() {
        super.onResume()
        // Posted, so the restore runs from the message queue after the current frame rather than
        // during onResume. The resulting tab change meets a disarmed flag.
        binding.subpageViewPager2.post {
            restoreCurrentItem()
        }
        // Starts realtime updates that feed the marquee LiveData observed in observeData.
        selectionScreenViewModel.subscribeRealtime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the mediator are set up before observers attach, so the first emissions write
        // into a ready marquee.
        setupViews()
        observeData()
    }
}
