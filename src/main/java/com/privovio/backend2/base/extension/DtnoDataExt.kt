/*
 * Flattens a DTNO title-and-row table into a JSON string of row objects.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Turns the table into a JSON array with one object per row, keyed by the column titles, e.g.
 * title ["股票代號","股票名稱"] and data [["2330","台積電"]] give [{"股票代號":"2330","股票名稱":"台積電"}].
 */
fun DtnoData.toJsonArrayString(): String {
    val titles = title.orEmpty()
    val array = JsonArray()
    // Null data gives "[]"; a null title gives one empty object per row.
    data.orEmpty().forEach { row ->
        val item = JsonObject()
        // Cells are matched to titles by position: a short row gets null for the missing columns,
        // extra cells are dropped, and a repeated title keeps the later cell.
        titles.forEachIndexed { index, name ->
            item.addProperty(name, row.getOrNull(index))
        }
        array.add(item)
    }
    return array.toString()
}
