package com.privovio.cunstomgroup.page.edit

/**
 * A page of the edit screen: builds its fragment from an argument and names its tag.
 */
abstract class EditCustomGroupFragmentType : IGetFragment
