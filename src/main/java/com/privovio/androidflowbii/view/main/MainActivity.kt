/*
 * Hosts the main screen after login: a bottom navigation bar switches three tab fragments inside
 * one container, and BaseViewModel's LiveData drives page jumps and the in-app review prompt.
 * onCreate wires the navigation and shows the first tab and the pop-up ad only on a fresh start.
 * It then observes the view model before triggering its fetches. Tabs are added once by tag and
 * afterwards only hidden and shown, and the tag strings tie showTab to createTab.
 */
package com.privovio.androidflowbii.view.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityMainBinding
import com.privovio.androidflowbii.di.BASE_VIEW_MODEL_QUALIFIER
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.eventlogger.EventName
import com.privovio.androidflowbii.extension.keepScreenOn
import com.privovio.androidflowbii.model.remoteconfig.InAppReviewCondition
import com.privovio.androidflowbii.module.dynamiclink.TurnPage
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.customgroup.CustomGroupFragment
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.more.MoreFragment
import com.privovio.androidflowbii.view.popupad.PopupAdActivity
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenFragment
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The shell after login: bottom tabs for stock selection, the custom group and more. It owns the
 * BaseViewModel the tabs share.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private val baseViewModel: BaseViewModel by viewModel(qualifier = BASE_VIEW_MODEL_QUALIFIER)
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()
    private val appInfoSharedPreference: AppInfoSharedPreference by inject()
    private val dataSharedPreference: DataSharedPreference by inject()

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returning true lets the bar mark the tapped item as selected.
        binding.mainBottomNavigation.setOnNavigationItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        // After recreation the FragmentManager restores the tab fragments itself, so adding the
        // first tab and showing the ad are left to a fresh start.
        if (savedInstanceState == null) {
            showTab(R.id.tab_find_stock)
            showPopupAd()
        }

        // The observers go before the calls below that load the data they deliver.
        baseViewModel.turnPage.observe(this) { onTurnPage(it) }
        baseViewModel.inAppReviewCondition.observe(this) { askForReview(it) }
        baseViewModel.checkTrialAuth()
        baseViewModel.fetchStockCommodity()
        baseViewModel.fetchInAppReviewClickCount()
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a changed keep-screen-on setting takes effect when the user
        // comes back.
        window.keepScreenOn(userInfoSharedPreference.screenKeepOn)
    }

    /**
     * shouldShow records this showing in the ad (last date, first show), so the ad is stored back.
     */
    private fun showPopupAd() {
        val popupAd = appInfoSharedPreference.popupAd
        val shouldShow = popupAd.shouldShow(userInfoSharedPreference.userAuthType)
        appInfoSharedPreference.popupAd = popupAd
        if (shouldShow) startActivity(PopupAdActivity.newInstance(this, popupAd))
    }

    /**
     * Once the app has been opened and single stocks viewed as often as the remote condition says,
     * asks whether the user likes the app; a like starts Play's in-app review. Both counts then
     * start again.
     */
    private fun askForReview(condition: InAppReviewCondition) {
        // Both counts must reach their thresholds. With a condition of 5 opens and 3 single-stock
        // visits, stored counts of 5 and 2 return here, while 5 and 3 go on.
        if (dataSharedPreference.openAppTimes < condition.openAppTimes ||
            dataSharedPreference.inSingleStockPageTimes < condition.openSingleStockTimes
        ) return
        // Counts are cleared before the dialog shows, so whatever the answer, the prompt waits for
        // a full new round.
        dataSharedPreference.openAppTimes = 0
        dataSharedPreference.inSingleStockPageTimes = 0
        EventHelper.logEvent(EventName.IAR_INAPPREVIEWPOPUPFIRST)
        ChoiceDialogFragment.newInstance(
            title = getString(R.string.in_app_review_title),
            message = getString(R.string.in_app_review_message),
            confirmText = getString(R.string.in_app_review_like),
            cancelText = getString(R.string.in_app_review_dislike),
            confirmOnClick = {
                EventHelper.logEvent(EventName.IAR_LIKE)
                val reviewManager = ReviewManagerFactory.create(this)
                reviewManager.requestReviewFlow().addOnSuccessListener { reviewInfo ->
                    EventHelper.logEvent(EventName.IAR_INAPPREVIEWPOPUPAFTERFIRST)
                    reviewManager.launchReviewFlow(this, reviewInfo)
                }
            },
            cancelOnClick = { EventHelper.logEvent(EventName.IAR_DISLIKE) }
        ).show(supportFragmentManager, null)
    }

    /**
     * Each tab's fragment is created once and then hidden and shown, so it keeps its state.
     */
    private fun showTab(itemId: Int) {
        // Any id other than the two named tabs falls back to the stock-finding tab.
        val tag = when (itemId) {
            R.id.tab_add_list -> "Tab_AddList"
            R.id.tab_more -> "Tab_More"
            else -> "Tab_FindStock"
        }
        EventHelper.logEvent(tag)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Hides every fragment whose tag differs, so only the chosen tab stays visible.
        fragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(binding.subpageFrameLayout.id, createTab(tag), tag)
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the change at once, so the next call's findFragmentByTag sees a tab
        // added here and never adds a second copy.
        transaction.commitNow()
    }

    /**
     * Tags must match the strings in showTab. Anything else yields the selection screen.
     */
    private fun createTab(tag: String): Fragment = when (tag) {
        "Tab_AddList" -> CustomGroupFragment.newInstance()
        "Tab_More" -> MoreFragment.newInstance()
        else -> SelectionScreenFragment.newInstance()
    }

    private fun onTurnPage(page: TurnPage) {
        // Tab pages are reached by setting selectedItemId, which runs the navigation listener and
        // so showTab. Single-stock pages open SingleStockActivity on a one-stock list that carries
        // the turn page.
        when (page) {
            is TurnPage.SelectionScreen -> binding.mainBottomNavigation.selectedItemId = R.id.tab_find_stock
            is TurnPage.CustomGroup -> binding.mainBottomNavigation.selectedItemId = R.id.tab_add_list
            is TurnPage.SingleStockRealTime ->
                startActivity(SingleStockActivity.newInstance(this, arrayListOf(page.stockInfo), turnPage = page))
            is TurnPage.SingleStockKLine ->
                startActivity(SingleStockActivity.newInstance(this, arrayListOf(page.stockInfo), turnPage = page))
        }
    }
}
