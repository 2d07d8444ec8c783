/*
 * Names the String values used as stock keys and as DtnoId keys.
 */
package com.privovio.androidflowbii.model.dtno

typealias StockKey = String

typealias DtnoId = String
