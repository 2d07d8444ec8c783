/*
 * Gives ViewPager2 one page per SelectionScreenPageType value and builds each page's fragment from
 * the type found for its position.
 */
package com.privovio.androidflowbii.view.selectionscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class SelectionScreenViewPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return SelectionScreenPageType.getType(position).getFragment()
    }

    override fun getItemCount(): Int = SelectionScreenPageType.values().size
}
