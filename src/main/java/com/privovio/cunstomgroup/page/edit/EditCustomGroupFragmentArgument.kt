package com.privovio.cunstomgroup.page.edit

/**
 * Base of the arguments an [IGetFragment] builds its page from (EditStockListArgument,
 * EditGroupArgument).
 */
abstract class EditCustomGroupFragmentArgument
