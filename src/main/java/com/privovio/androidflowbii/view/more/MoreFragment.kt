/*
 * Builds the "more" screen: a grid of shortcut icons, a looping ad carousel, the account and
 * membership details, the app version, and buttons for the legal pages and logout. onViewCreated
 * sets up the grid, app bar and buttons once. Each onResume refreshes the user info, resubmits the
 * icons and re-observes the view model. The view model's ad list drives onAdListChanged, and its
 * auto-scroll event advances the pager. The currentPage and autoScrolling fields are shared
 * between those ticks and the pager's page-change callback, and onPause stops the ticks.
 */
package com.privovio.androidflowbii.view.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentMoreBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.extension.keepScreenOn
import com.privovio.androidflowbii.extension.toDateWithYear
import com.privovio.androidflowbii.model.more.IconItem
import com.privovio.androidflowbii.model.more.MorePageAdDataList
import com.privovio.androidflowbii.model.more.OnClickCallback
import com.privovio.androidflowbii.module.login.FlowBiiLoginHelper
import com.privovio.androidflowbii.module.more.ZoomOutPageTransformer
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.guidepage.GuideActivity
import com.privovio.androidflowbii.view.purchase.PurchaseActivity
import com.privovio.androidflowbii.view.webview.WebActivity
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : BaseViewBindingFragment<FragmentMoreBinding>() {

    companion object {
        /**
         * Legal page addresses, opened in WebActivity by the three footer buttons through
         * openWebPage.
         */
        const val SERVICE_URL = "https://www.maker.example/member/tos.aspx"
        const val PRIVACY_URL = "https://www.maker.example/member/privacy.aspx"
        const val COPYRIGHT_URL = "https://www.maker.example/member/cr.aspx"
        fun newInstance() = MoreFragment()
    }

    /**
     * Logical carousel position. It is kept off the two wrap-around end slots by onPageSelected,
     * and incremented by onAutoScroll to move one page ahead.
     */
    private var currentPage: Int = 0
    /**
     * Set when a view-model tick moves the pager, and cleared once the pager settles to idle.
     */
    private var autoScrolling = false
    /**
     * Holds the registered callback so the next ad-list delivery can unregister it before adding a
     * new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val userInfoPreference: UserInfoSharedPreference by inject()
    private val viewModel: MoreViewModel by viewModel()
    /**
     * Backing list shared by reference with pagerAdapter, so onAdListChanged refills it in place
     * instead of replacing it.
     */
    private val adList = mutableListOf<MorePageAdDataList.MorePageAd>()

    private val pagerAdapter by lazy {
        ScreenSlidePagerAdapter(adList, this)
    }

    /**
     * Lazily created so the click handler can use the fragment's context, activity and binding,
     * which only exist once the view is up.
     */
    private val iconAdapter: IconAdapter by lazy {
        IconAdapter(object : OnClickCallback {
            override fun onClick(iconItem: IconItem) {
                when (iconItem) {
                    // Opens the purchase screen with a source tag. The logged event name and the
                    // tag passed to the activity are separate strings.
                    IconItem.TYPE -> {
                        EventHelper.logEvent("More_Upgrate")
                        startActivity(
                            PurchaseActivity.newInstance(
                                requireContext(),
                                "More_Upgrade"
                            )
                        )
                    }
                    IconItem.TEACHING -> {
                        EventHelper.logEvent("More_Tutorial")
                        startActivity(
                            GuideActivity.newInstance(requireContext())
                        )
                    }
                    IconItem.COURSE -> {
                        openWebPage(
                            "https://www.maker.example/app/classes.aspx?tid=26655", getString(
                                R.string.icon_course
                            )
                        )
                    }
                    IconItem.YOUTUBE -> {
                        EventHelper.logEvent("More_BiiYT")
                        val url = "https://youtube.com/playlist?list=PLACEHOLDER_PLAYLIST_ID"
                        openWebPage(url, getString(R.string.icon_youtube))
                    }
                    IconItem.SHARE -> {
                        EventHelper.logEvent("More_Share")
                        // Plain-text share of a store link, handed to the system chooser through
                        // ACTION_SEND.
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=com.example.app&hl=zh_TW&gl=US"
                            )
                            type = "text/plain"
                        }
                        startActivity(sendIntent)
                    }
                    IconItem.FB_VIP_GROUP -> {
                        EventHelper.logEvent("More_BiiFB")
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000"))
                        )
                    }
                    IconItem.FB_FANS -> {
                        EventHelper.logEvent("More_BiiFanpage")
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFanPage/"))
                        )
                    }
                    IconItem.TELEGRAM -> {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))
                        )
                    }
                    IconItem.LINE -> {
                        EventHelper.logEvent("More_Biiline")
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://liff.line.me/PLACEHOLDER_LIFF_ID?accountId=PLACEHOLDER_ACCOUNT_ID&openerPlatform=native&openerKey=talkroom%3Amessage#mst_challenge=PLACEHOLDER_CHALLENGE")
                            )
                        )
                    }
                    IconItem.SCREEN -> {
                        toggleScreenKeepOn()
                    }
                    IconItem.SERVICE_CONTACT -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://docs.google.com/forms/d/e/PLACEHOLDER_FORM_ID/viewform")
                            )
                        )
                    }
                    IconItem.APP_SCORE -> {
                        EventHelper.logEvent("More_Rate")
                        openAppStore()
                    }
                    IconItem.WARNING -> {
                        // Asks for confirmation before uploading the recorded API log. Cancelling
                        // does nothing.
                        ChoiceDialogFragment.newInstance(
                            title = getString(R.string.confirm_log_title),
                            message = getString(R.string.confirm_log_message),
                            confirmText = getString(R.string.report),
                            cancelText = getString(R.string.cancel),
                            confirmOnClick = {
                                lifecycleScope.launch {
                                    binding.progressBar.visibility = View.VISIBLE
                                    val result = LogDataRecorder.getInstance().uploadApiLog()
                                    if (result.isSuccess) Toast.makeText(
                                        requireContext(),
                                        getString(R.string.log_success),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    else Toast.makeText(
                                        requireContext(),
                                        getString(R.string.log_failure),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    binding.progressBar.visibility = View.GONE
                                }
                            },
                            cancelOnClick = {}
                        ).show(parentFragmentManager, "")
                    }
                }
            }
        })
    }

    /**
     * Gives the base class the generated inflate function, which it uses to create the binding.
     */
    override fun getViewBindingFactory(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentMoreBinding = FragmentMoreBinding::inflate

    override fun onPause() {
        super.onPause()
        // Stops the view model's tick source while the screen is not visible. onResume restarts it
        // indirectly, because re-observing the ad list runs onAdListChanged again, which calls
        // startAutoScroll.
        viewModel.stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        updateUserInfo()
        // Every resume submits all IconItem entries in declaration order, so the grid always shows
        // the full, fixed set of shortcuts.
        iconAdapter.submitList(IconItem.values().toList())
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        showAppVersion()
    }

    private fun initViews() {
        //粉絲頁Item初始化
        binding.iconRecyclerView.apply {
            // Three icons per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = iconAdapter
        }
        //initAppBar
        with(binding.appBarInclude) {
            with(leftImageView) {
                visibility = View.GONE
            }
            toolbarTitleTextView.setText(getString(R.string.more_title))
        }
        //登入狀態
        val loginHelper: FlowBiiLoginHelper = getKoin().scopeRegistry.rootScope.get()
        with(binding) {
            logoutButton.setOnClickListener {
                logout(loginHelper, it)
            }
            serviceButton.setOnClickListener {
                onServiceClicked(it)
            }
            privacyButton.setOnClickListener {
                onPrivacyClicked(it)
            }
            copyrightButton.setOnClickListener {
                onCopyrightClicked(it)
            }

        }
    }

    /**
     * 登出應用程式
     */
    private fun logout(loginHelper: FlowBiiLoginHelper, view: View) {
        // The login helper builds the intent for the post-logout screen. The hosting activity is
        // finished afterwards so back navigation cannot return to this screen.
        startActivity(loginHelper.logout(requireContext()))
        requireActivity().finish()
    }

    private fun onServiceClicked(view: View) {
        openWebPage(SERVICE_URL, getString(R.string.service))
    }

    private fun onPrivacyClicked(view: View) {
        openWebPage(PRIVACY_URL, getString(R.string.privacy))
    }

    private fun onCopyrightClicked(view: View) {
        openWebPage(COPYRIGHT_URL, getString(R.string.copyright))
    }

    fun openWebPage(url: String, title: String) {
        startActivity(
            WebActivity.newInstance(
                requireContext(),
                title,
                url
            )
        )
    }

    /**
     * First tries the store app's market scheme. If no activity handles it, the same package is
     * opened as a web address.
     */
    fun openAppStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${activity?.packageName}")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${activity?.packageName}")
                )
            )
        }
    }

    /**
     * Draws one dot per real ad, skipping the two wrap-around copies at the ends of the list. For
     * example, a 5-item list gives 3 dots, and position 3 checks dot 2. A list of one or two items
     * gives no dots.
     */
    private fun updateIndicator(
        list: List<MorePageAdDataList.MorePageAd>,
        position: Int
    ) {
        // Clears the dots from the previous call so they are rebuilt, not added again.
        binding.adLinearLayout.removeAllViewsInLayout()
        for (i in 0 until list.size - 2) {
            val imageView = ImageView(requireContext())
            if (i == position - 1) {
                imageView.setImageResource(R.drawable.icon_circle_check)
            } else {
                imageView.setImageResource(R.drawable.icon_circle_uncheck)
            }
            // Size and margins are raw pixel values, not dp.
            val layoutParams = LinearLayout.LayoutParams(15, 15)
            layoutParams.setMargins(5, 0, 5, 5)
            binding.adLinearLayout.addView(imageView, layoutParams)
        }
    }

    private fun observeViewModel() {
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        // The previous resume's observers are removed first, so each event is handled once.
        viewModel.getAutoScrollEvent().removeObservers(viewLifecycleOwner)
        viewModel.adList.removeObservers(viewLifecycleOwner)
        viewModel.getAutoScrollEvent().observe(viewLifecycleOwner) {
            onAutoScroll(it)
        }
        viewModel.adList.observe(viewLifecycleOwner) {
            onAdListChanged(it)
        }
    }

    /**
     * 自動切換下一頁
     */
    private fun onAutoScroll(unit: Unit) {
        // Moves one page ahead with animation. If this lands on the last slot, onPageSelected maps
        // it back to page 1 and the idle jump completes the loop.
        currentPage += 1
        autoScrolling = true
        binding.adViewPager2.setCurrentItem(currentPage)
    }


    /**
     * Rebuilds the carousel each time the ad list arrives, including the repeat delivery after
     * every resume. An empty or null list hides the pager and stops here, so auto scroll is not
     * started.
     */
    private fun onAdListChanged(list: List<MorePageAdDataList.MorePageAd>?) {
        if (list.isNullOrEmpty()) {
            binding.adViewPager2.visibility = View.GONE
            return
        } else {
            binding.adViewPager2.visibility = View.VISIBLE
        }
        binding.adViewPager2.apply {
            // The callback of an earlier delivery is replaced, not added to.
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    // Wrap-around: the list's first and last items act as copies at the ends. For
                    // a 5-item list, landing on slot 4 maps to real page 1, and landing on slot 0
                    // maps to real page 3.
                    if (currentPage == list.size - 1) {
                        currentPage = 1
                    } else if (currentPage == 0) {
                        currentPage = list.size - 2
                    } else currentPage = position

                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // The jump waits for the idle state so the animated slide to the end
                            // copy finishes first, then switches to the matching real page without
                            // animation.
                            binding.adViewPager2.setCurrentItem(currentPage, false)
                            updateIndicator(list, currentPage)
                            if (autoScrolling) {
                                autoScrolling = false
                            }

                        }

                    }
                }
            }.also { pageChangeCallback = it })
        }
        // The adapter reads this same list, so it is refilled before being attached.
        adList.clear()
        adList.addAll(list)
        binding.adViewPager2.adapter = pagerAdapter
        // Starts on slot 1, the first real ad, so a swipe back immediately hits the slot-0 copy.
        binding.adViewPager2.setCurrentItem(1, false)
        updateIndicator(list, 1)
        //設置動畫為Zoom out
        binding.adViewPager2.setPageTransformer(ZoomOutPageTransformer())
        // With one item there is nothing to cycle, so no ticks are started.
        if (list.size > 1) {
            viewModel.startAutoScroll()
        }
    }

    /**
     * 更新使用者資訊
     */
    private fun updateUserInfo() {
        with(binding) {
            // Shows the account from preferences. The avatar is loaded only when a stored image
            // path exists, so an empty path keeps the layout's default image.
            textviewEmail.setText(getString(R.string.account) + userInfoPreference.account)

            if (userInfoPreference.headImagePath.isNotEmpty()) {
                Glide.with(this@MoreFragment)
                    .load(userInfoPreference.headImagePath)
                    .into(binding.imageviewIcon)
            }
        }
        updateMembershipType()
    }

    /**
     * 顯示目前版本
     */
    @Suppress("DEPRECATION")
    private fun showAppVersion() {
        // Reads the installed package info for this app's own package name.
        val packageInfo = getContext()?.packageManager?.getPackageInfo(
            requireContext().packageName,
            PackageManager.GET_ACTIVITIES
        )
        // Uses longVersionCode from API 28 on and the deprecated int versionCode below it, widened
        // to Long. For example, name 1.2.0 and code 42 show as "Version: 1.2.0.vc42".
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo?.longVersionCode
            else
                packageInfo?.versionCode?.toLong()

        with(binding) {
            textviewVersion.setText(
                "Version: ${packageInfo?.versionName}.vc$versionCode"
            )
        }
    }

    /**
     * 螢幕常亮功能開啟/關閉
     */
    fun toggleScreenKeepOn() {
        // The preference is flipped and applied at once, and then the adapter is fully redrawn so
        // the screen icon reflects the new state.
        userInfoPreference.screenKeepOn = !userInfoPreference.screenKeepOn
        // Applies the new value to the hosting activity's window right away, not only on the next
        // launch.
        requireActivity().window.keepScreenOn(userInfoPreference.screenKeepOn)
        iconAdapter.notifyDataSetChanged()
    }

    /**
     * 更新訂閱等級資訊
     */
    private fun updateMembershipType() {
        // FREE and UNKNOWN both show the free label with a dash for the expiry date. Every other
        // auth type shows the paid label and the stored expiry date, formatted with its year.
        when (userInfoPreference.userAuthType) {
            AuthType.FREE,
            AuthType.UNKNOWN -> {
                binding.textviewType.setText(R.string.auth_free)
                binding.expiredDateTextView.setText(getString(R.string.expired_date) + getString(R.string.dash))
            }
            else -> {
                binding.textviewType.setText(R.string.auth_paid)
                binding.expiredDateTextView.setText(
                    getString(R.string.expired_date) + userInfoPreference.expiredDate.toDateWithYear()
                )
            }
        }
    }
}
