/*
 * Drives a pager of per-document edit pages from the caller's list of CustomGroupData, creating a
 * fresh page fragment for each position. instantiateItem stamps each fragment's arguments with the
 * document number and position it was built for. After notifyDataSetChanged, getItemPosition
 * checks those stamps against the current list, so pages whose document stayed put are kept and
 * all others are recreated. onListChange is the entry point for new data.
 */
package com.privovio.cunstomgroup.pageadapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.EditCustomGroupSingleListPageFragment
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

class EditCustomGroupStockListPagerAdapter(
    fm: FragmentManager,
    private val dataList: MutableList<CustomGroupData>,
    private val editViewStyle: EditCustomGroupViewStyle,
    private val iTransferStock: ITransferStock
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Clears and refills the list passed in by the caller, so the caller's list changes too;
     * notify then runs getItemPosition for every live page.
     */
    private fun replaceData(list: List<CustomGroupData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Fragment =
        EditCustomGroupSingleListPageFragment.newInstance(position,editViewStyle, iTransferStock)

    override fun getItemPosition(`object`: Any): Int {
        val pageFragment = `object` as? Fragment
        val docNo = pageFragment?.arguments?.getString("pager_arg_doc_no", "")
        // Example: a page stamped with doc "A" at 1, after the list becomes [A, B], gets find 0,
        // which differs from 1, so the page is rebuilt.
        val position =
            pageFragment?.arguments?.getInt("pager_arg_position", -1)
        val find = dataList.indexOfFirst {
            it.docNo == docNo
        }
        // Keep the page only when its document is still at the same position
        return if (find == -1 || position == null || find != position) {
            POSITION_NONE
        } else {
            POSITION_UNCHANGED
        }
    }

    override fun getPageTitle(position: Int): CharSequence = dataList[position]
        .docName

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A fragment restored by the superclass is re-stamped as well; if its arguments are null
        // nothing is stored, and getItemPosition then returns POSITION_NONE for it.
        val instance = super.instantiateItem(container, position)
        (instance as? Fragment)?.apply {
            arguments?.putString(
                "pager_arg_doc_no",
                dataList[position].docNo
            )
            arguments?.putInt(
                "pager_arg_position",
                position
            )
        }
        return instance
    }

    fun onListChange(groupDataList: List<CustomGroupData>) {
        if (dataList.size != groupDataList.size) {
            replaceData(groupDataList)
        } else {
            // With equal sizes, rows are compared by position on docName and docNo only; any
            // mismatch replaces the whole list, while changes in other fields never refresh the
            // pages.
            dataList.indices.all { position ->
                dataList[position].docName == groupDataList[position].docName &&
                        dataList[position].docNo == groupDataList[position].docNo
            }.apply {
                if (!this)
                    replaceData(groupDataList)
            }
        }
    }

    companion object
}
