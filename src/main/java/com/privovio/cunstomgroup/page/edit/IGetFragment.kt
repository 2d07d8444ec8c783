/*
 * Builds a fragment from an edit-page argument and gives its tag.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

interface IGetFragment {

    fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment

    fun getTag(): String
}
