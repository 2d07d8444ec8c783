/*
 * Maps each row state to the layout resource used as its RecyclerView view type. Only Normal uses
 * the plain row layout; the other four share the edit layout, so moving among those four keeps the
 * view type and only rebinds the row.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import com.privovio.cunstomgroup.R

sealed class EditGroupStatus : IGetEditGroupViewType {
    object Normal : EditGroupStatus() {
        override val viewResource: Int
            get() = R.layout.layout_edit_group_holder
    }

    object Editing : EditGroupStatus() {
        override val viewResource: Int
            get() = R.layout.layout_edit_group_edit_holder
    }

    /**
     * Applied to every row except the one in Editing state while an edit is in progress.
     */
    object Edit : EditGroupStatus() {
        override val viewResource: Int
            get() = R.layout.layout_edit_group_edit_holder
    }

    object AddingGroup : EditGroupStatus() {
        override val viewResource: Int
            get() = R.layout.layout_edit_group_edit_holder
    }

    /**
     * Applied to the existing rows while a new group is being added.
     */
    object AddGroupOther : EditGroupStatus() {
        override val viewResource: Int
            get() = R.layout.layout_edit_group_edit_holder
    }
}
