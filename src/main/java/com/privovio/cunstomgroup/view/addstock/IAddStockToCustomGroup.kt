/*
 * Declares a contract for reading the custom groups and for adding or removing one stock entry in
 * the group named by docNo. Adding and removing take the same parameters.
 */
package com.privovio.cunstomgroup.view.addstock

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

interface IAddStockToCustomGroup {

    fun getCustomGroupData(): MutableList<CustomGroupData>
    fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    )

    fun removeEntryFromCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    )
}
