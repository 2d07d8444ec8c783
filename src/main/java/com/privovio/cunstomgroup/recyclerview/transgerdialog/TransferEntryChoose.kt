/*
 * One transfer-list row. The adapter changes isSelected in place, while canSelect and isFrom
 * choose the disabled look.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

data class TransferEntryChoose(val docNo:String,
                               val groupName:String,
                               var isSelected:Boolean,
                               val canSelect:Boolean,
                               val isFrom:Boolean) {
}
