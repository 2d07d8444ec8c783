/*
 * Holds the group checklist shown when adding one stock. setGroup builds two lists from the same
 * group data: initGroupList holds only each group's real membership of the stock. groupList
 * publishes the list that also pre-checks the group at selectedGroupPosition. updateGroup replaces
 * entries by id in the published list. It does nothing useful before setGroup has published a
 * list.
 */
package com.privovio.cunstomgroup.view.addstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.view.addstock.data.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AddStockViewModel(
    private val id: String,
    private val selectedGroupPosition: Int
) : ViewModel() {

    companion object {
        const val DEFAULT_STRING = "-"
    }

    private val mutableGroupList = MutableLiveData<List<Group>>()
    val groupList: LiveData<List<Group>> = mutableGroupList

    private val groupItems = mutableListOf<Group>()

    val initGroupList: List<Group>
        get() = groupItems

    private suspend fun loadGroups(
        stockId: String,
        list: MutableList<CustomGroupData>
    ) = withContext(Dispatchers.Default) {
        // For the id "-", the published list is empty, so no group is shown at all.
        if (stockId == DEFAULT_STRING) return@withContext emptyList<Group>()
        // default select target position group
        val selectedItemId = list.getOrNull(selectedGroupPosition)?.docNo
        list.map {
            Group(
                id = it.docNo,
                name = it.docName,
                isChecked = if (it.stockList.contains(stockId)) {
                    true
                } else {
                    selectedItemId == it.docNo
                }
            )
        }.toMutableList()
    }

    fun setGroup(customGroupDataList: MutableList<CustomGroupData>) {
        viewModelScope.launch {
            // groupItems is rebuilt without the preselection, so it can be compared with the
            // published list to see what the user changed.
            groupItems.clear()
            groupItems.addAll(
                customGroupDataList.map {
                    Group(
                        id = it.docNo,
                        name = it.docName,
                        isChecked = it.stockList.contains(id)
                    )
                }
            )
            mutableGroupList.value = loadGroups(id, customGroupDataList)
        }
    }

    fun updateGroup(newGroup: Group) {
        viewModelScope.launch {
            val updateGroupList = withContext(Dispatchers.IO) {
                val tmpGroupList = mutableListOf<Group>()
                // With no list published yet this yields an empty list; every entry whose id
                // matches is replaced and all others keep their order.
                mutableGroupList.value?.forEach {
                    if (it.id == newGroup.id) {
                        tmpGroupList.add(newGroup)
                    } else {
                        tmpGroupList.add(it)
                    }
                }
                tmpGroupList
            }

            mutableGroupList.value = updateGroupList
        }
    }
}
