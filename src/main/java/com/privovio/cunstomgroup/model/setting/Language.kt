/*
 * Two languages a custom group setting can report through its language property.
 */
package com.privovio.cunstomgroup.model.setting

enum class Language {
    ENGLISH,
    TRADITIONAL_CHINESE
}
