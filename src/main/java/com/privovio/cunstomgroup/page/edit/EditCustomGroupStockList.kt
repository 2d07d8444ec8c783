/*
 * Builds the stock-list edit fragment from an EditStockListArgument, while any other argument type
 * gives a plain empty Fragment. getTag returns the tag passed to the constructor.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

class EditCustomGroupStockList(private val fragmentTag: String): EditCustomGroupFragmentType() {

    override fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment {
        return when(argument) {
            is EditStockListArgument -> {
                EditCustomGroupStockListFragment.newInstance(
                    argument.position,
                    argument.iSearchStock,
                    argument.iTransferStock,
                    argument.editViewStyle
                )
            }
            else -> Fragment()
        }
    }

    override fun getTag(): String {
        return fragmentTag
    }
}
