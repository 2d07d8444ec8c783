/*
 * Parcelable wrapper for the transfer dialog's cell style, defaulting to TransferCellStyle().
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferDialogViewStyle (
    val transferCellStyle: TransferCellStyle = TransferCellStyle()
):Parcelable
