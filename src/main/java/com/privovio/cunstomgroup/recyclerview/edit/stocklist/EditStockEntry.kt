package com.privovio.cunstomgroup.recyclerview.edit.stocklist

/**
 * [EditStockEntry]的資料結構
 *
 * @property key 每支股票的key
 * @property name 每支股票的名稱
 */
data class EditStockEntry(val key: String, val name: String)
