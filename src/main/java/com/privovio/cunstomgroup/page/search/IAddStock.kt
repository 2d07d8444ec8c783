/*
 * Parcelable strategy that builds the add-stock dialog from a stock's key, name, history flag,
 * language, market and position, and gives the dialog's tag and view style.
 */
package com.privovio.cunstomgroup.page.search

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle

/**
 * 加入自選股dialog
 */
interface IAddStock:Parcelable {

    fun getAddStockDialogFragment(isFromHistory: Boolean, key: String, name: String, language: Language,marketType: MarketType,position:Int): DialogFragment

    fun getFragmentTag():String

    fun getAddDialogViewStyle():AddDialogViewStyle
}
