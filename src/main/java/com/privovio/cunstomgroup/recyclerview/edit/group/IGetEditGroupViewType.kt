/*
 * Because the layout id doubles as the view type, two statuses with the same layout share view
 * holders.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.annotation.LayoutRes

/**
 * Supplies the row layout of a group status; the adapter uses it as the view type.
 */
interface IGetEditGroupViewType {
    @get:LayoutRes
    val viewResource: Int
}
