/*
 * Feeds ViewPager2 one GuidePageFragment per drawable id, in list order, so images.size is the
 * page count.
 */
package com.privovio.androidflowbii.view.guidepage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class GuidePageAdapter(
    activity: FragmentActivity,
    private val images: List<Int>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = images.size

    override fun createFragment(position: Int): Fragment = GuidePageFragment.newInstance(images[position])
}
