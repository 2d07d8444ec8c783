/*
 * Parcelable strategy that supplies the transfer dialog for one stock, given its key, name and
 * source group index, along with the dialog's tag and view style.
 */
package com.privovio.cunstomgroup.page.edit

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle

interface ITransferStock :Parcelable{

    val viewStyle: TransferDialogViewStyle

    fun getTransferDialogFragment(key:String,name:String,fromPosition:Int):DialogFragment

    fun getFragmentTag():String
}
