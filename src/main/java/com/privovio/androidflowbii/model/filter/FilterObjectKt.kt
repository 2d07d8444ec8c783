package com.privovio.androidflowbii.model.filter

/**
 * Chains the filters so that each one points to the one before it and returns the last.
 */
internal fun List<FilterObject>.toFilterObject(): FilterObject? {
    // The first element gets a null link, so it ends the chain; an empty list returns null.
    return fold(
        null as FilterObject?,
        operation = { acc, a ->
            a.filterObject = acc
            a
        }
    )
}
