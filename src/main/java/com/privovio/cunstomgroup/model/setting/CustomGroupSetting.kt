/*
 * Read-only contract exposing the group type, market types and language of a custom group.
 */
package com.privovio.cunstomgroup.model.setting

interface CustomGroupSetting {
    val groupType: GroupType
    val marketTypes: List<MarketType>

    val language: Language
}
