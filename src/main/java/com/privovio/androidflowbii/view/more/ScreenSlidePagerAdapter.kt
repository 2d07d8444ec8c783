/*
 * Feeds a ViewPager2 with one ScreenSlidePageFragment per ad in the supplied list. Each fragment
 * is built from its ad's image URL and web URL. The page count always equals the list size.
 */
package com.privovio.androidflowbii.view.more

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.androidflowbii.model.more.MorePageAdDataList

class ScreenSlidePagerAdapter(
    private val urlList : List<MorePageAdDataList.MorePageAd>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = urlList.size

    /**
     * Builds a new fragment for each requested position.
     */
    override fun createFragment(position: Int): Fragment = ScreenSlidePageFragment.newInstance(
        imageUrl = urlList[position].imageUrl,
        webUrl = urlList[position].webUrl
    )
}
