/*
 * Normalizes group records from three backend response types into one model holding id, name and a
 * list of stock entries. Each migrate overload returns null when any field it needs is null, so
 * callers get either a complete group or nothing.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.getcustomgroupandlist.SingleGroupAndList
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.SingleGroupWithOrderAndList
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup

/**
 * 自選股分群資料
 */
data class CustomGroupData(
    /**
     * 自選股分群Id
     */
    val docNo: String,
    /**
     * 自選股組名稱
     */
    val docName: String,
    /**
     * 自選股清單
     */
    val stockList: List<String>
) {

    companion object {

        @JvmStatic
        fun migrate(raw: SingleGroupWithOrderAndList): CustomGroupData? {
            // docNo is converted to a string, and a missing id yields null rather than a group
            // without an id.
            val docNo = raw.docNo?.toString() ?: return null
            val docName = raw.docName ?: return null
            val itemList = raw.itemList ?: return null
            return CustomGroupData(
                docNo = docNo,
                docName = docName,
                stockList = itemList
            )
        }

        fun migrate(raw: SingleGroupAndList): CustomGroupData? {
            val docNo = raw.docNo?.toString() ?: return null
            val docName = raw.docName ?: return null
            val itemList = raw.itemList ?: return null
            return CustomGroupData(
                docNo = docNo,
                docName = docName,
                stockList = itemList
            )
        }

        fun migrate(raw: CustomGroup): CustomGroupData? {
            // The id is used as is, without a null check, while a missing name or stock list still
            // yields null.
            val docName = raw.name ?: return null
            val stocks = raw.stocks ?: return null
            return CustomGroupData(
                docNo = raw.id,
                docName = docName,
                stockList = stocks
            )
        }
    }
}
