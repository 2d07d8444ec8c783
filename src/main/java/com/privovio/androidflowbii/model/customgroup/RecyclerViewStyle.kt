/*
 * Names two list layouts, each with its span count, and looks one up by ordinal.
 */
package com.privovio.androidflowbii.model.customgroup

enum class RecyclerViewStyle(val spanCount: Int) {
    LINEAR_STYLE(1),
    GRID_STYLE(2)
    ;

    companion object {
        /**
         * Any index other than 0 or 1 falls back to LINEAR_STYLE.
         */
        fun getByIndex(index: Int): RecyclerViewStyle {
            return values()
                .firstOrNull { it.ordinal == index } ?: LINEAR_STYLE
        }
    }
}
