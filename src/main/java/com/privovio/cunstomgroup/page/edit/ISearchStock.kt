/*
 * Parcelable strategy that returns the intent opening stock search for a group position.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.os.Parcelable

interface ISearchStock:Parcelable {

    fun onClickGoToSearchStock(context: Context, position: Int): Intent
}
