/*
 * Parcelable callback given the activity and a clicked stock's key and name.
 */
package com.privovio.cunstomgroup.page.singledata

import android.app.Activity
import android.os.Parcelable

/**
 * 自選股點擊導入
 */
interface IGoToSingleDataPage : Parcelable {

    fun onClick(activity: Activity, key: String, name: String)
}
