/*
 * Single-method callback that receives which SettingType option the user picked.
 */
package com.privovio.androidflowbii.view.customgroup

interface SettingCallBack {
    operator fun invoke(settingType: SettingType)
}
