/*
 * Enumerates two clear kinds, Memory and Persistent, carrying no extra data.
 */
package com.privovio.domain_additionalinformation.data

enum class ClearType {
    Memory,
    Persistent
}
