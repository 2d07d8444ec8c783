/*
 * Row model for the group list; docNo identifies a row, and status picks its layout.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

data class EditGroupEntry(
    val docNo: String,
    val name: String,
    val status: EditGroupStatus = EditGroupStatus.Normal
)
