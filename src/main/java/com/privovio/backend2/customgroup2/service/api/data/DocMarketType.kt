/*
 * Maps group market types to wire strings equal to each constant's name, so fromValue("Bond")
 * gives Bond while fromValue("bond") gives null.
 */
package com.privovio.backend2.customgroup2.service.api.data

/**
 * 群組文件的市場類型；value 為送給 server 的字串
 */
enum class DocMarketType(val value: String) {
    All("All"),
    Stock("Stock"),
    Broker("Broker"),
    Warrant("Warrant"),
    UsaStock("UsaStock"),
    Bond("Bond");

    companion object {
        /**
         * Exact, case-sensitive match; any other string gives null.
         */
        fun fromValue(value: String): DocMarketType? = values().firstOrNull { it.value == value }
    }
}
