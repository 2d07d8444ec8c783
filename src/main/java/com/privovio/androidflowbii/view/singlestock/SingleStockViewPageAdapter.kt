/*
 * Supplies a ViewPager2 with one page per entry of the given array, in array order, each page's
 * fragment being whatever that entry's getFragment returns.
 */
package com.privovio.androidflowbii.view.singlestock

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SingleStockViewPageAdapter(
    val list: Array<SingleStockSubPageType>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment {
        return list[position].getFragment()
    }
}
