/*
 * Feeds one StockListFragment per Strategy to a ViewPager2, in list order. Page ids come from each
 * strategy's filterObject hash, so a fragment is kept or rebuilt according to its strategy and not
 * its position.
 */
package com.privovio.androidflowbii.view.selectionscreen.stocklist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.androidflowbii.model.filter.Strategy

class StockListPageAdapter(
    strategyList: List<Strategy>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val strategies: List<Strategy> = strategyList

    /**
     * FragmentStateAdapter calls this with ids of fragments it holds. It must agree with
     * getItemId, so a page is kept only while some current strategy hashes to that id.
     */
    override fun containsItem(itemId: Long): Boolean {
        val list = strategies.map {
            it.filterObject.hashCode().toLong()
        }
        return list.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return StockListFragment.newInstance(strategies[position])
    }

    override fun getItemCount(): Int {
        return strategies.size
    }

    /**
     * The hash is widened to Long, so equal filterObject hashes give equal ids.
     */
    override fun getItemId(position: Int): Long {
        return strategies[position].filterObject.hashCode().toLong()
    }
}
