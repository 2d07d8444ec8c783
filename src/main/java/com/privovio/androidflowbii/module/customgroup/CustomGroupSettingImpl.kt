/*
 * Fixes the custom-group settings to the Tw group type and Traditional Chinese, with Unknown, Tse
 * and Otc as the market types.
 */
package com.privovio.androidflowbii.module.customgroup

import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

class CustomGroupSettingImpl : CustomGroupSetting {
    override val groupType: GroupType
        get() = GroupType.Tw

    override val language: Language
        get() = Language.TRADITIONAL_CHINESE

    /**
     * The getter calls listOf on each read, so every access builds a new list.
     */
    override val marketTypes: List<MarketType>
        get() = listOf(
            MarketType.Unknown,
            MarketType.Tse(),
            MarketType.Otc(),
        )
}
