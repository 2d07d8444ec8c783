/*
 * Reports whether renaming the group identified by docNo to newName succeeded.
 */
package com.privovio.cunstomgroup.model.group.vo

data class RenameCustomGroup(
    val isTaskSuccess : Boolean,
    val docNo : String,
    val newName : String,
)
