package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.request.Language

/**
 * Create header's Accept-Language.
 * - When the list is empty, will create default [Language] and use it.
 * @return header's Accept-Language
 */
fun List<Language>.asRequestHeader(): String = if (isEmpty()) {
    // Empty list still yields one entry, from a default Language.
    Language().asRequestHeader()
} else {
    // Entries keep list order, e.g. "zh-TW;q=1.0,en;q=0.9" for two languages.
    joinToString(",") { it.asRequestHeader() }
}

/**
 * Create header's Accept-Language
 * @return header's Accept-Language
 */
fun Language.asRequestHeader(): String = value + ";q=" + quality
