/*
 * Pairs a sort task's success flag with the group document numbers it sorted.
 */
package com.privovio.cunstomgroup.model.group.vo

data class SortCustomGroup(
    val isTaskSuccess : Boolean,
    val docNos : List<String>
)
