/*
 * Edit-page fragment argument that carries only the view style.
 */
package com.privovio.cunstomgroup.page.edit

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

class EditGroupArgument(
    val editViewStyle: EditCustomGroupViewStyle
) : EditCustomGroupFragmentArgument()
