/*
 * Pairs a screen's Fragment with its tag; FragmentType implements it once per constant.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment

interface IInformation {
    fun getFragment(): Fragment
    fun getTag(): String
}
