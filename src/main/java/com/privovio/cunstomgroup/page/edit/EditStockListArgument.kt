package com.privovio.cunstomgroup.page.edit

import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

/**
 * @param position 此清單是第幾組，做轉移分組使用
 */
class EditStockListArgument(
    val position: Int,
    val iSearchStock: ISearchStock,
    val iTransferStock: ITransferStock,
    val editViewStyle: EditCustomGroupViewStyle,
    ) : EditCustomGroupFragmentArgument()
