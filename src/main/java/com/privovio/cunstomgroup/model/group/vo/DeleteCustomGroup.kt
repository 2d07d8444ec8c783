/*
 * Reports whether deleting the custom group identified by docNo succeeded.
 */
package com.privovio.cunstomgroup.model.group.vo

data class DeleteCustomGroup(
    val isTaskSuccess : Boolean,
    val docNo : String
)
