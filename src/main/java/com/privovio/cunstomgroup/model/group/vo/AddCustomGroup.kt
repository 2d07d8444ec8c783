/*
 * Holds a new custom group's document number together with its chosen name.
 */
package com.privovio.cunstomgroup.model.group.vo

data class AddCustomGroup(
    val docNo: String,
    val groupName: String
)
