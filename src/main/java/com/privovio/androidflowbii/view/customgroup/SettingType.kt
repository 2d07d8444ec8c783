/*
 * Lists the three setting actions passed through SettingCallBack: view style, sort, edit.
 */
package com.privovio.androidflowbii.view.customgroup

enum class SettingType {
    VIEW_STYLE,
    SORT,
    EDIT,
}
