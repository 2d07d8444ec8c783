/*
 * Adapts the generated two-choice dialog binding's inflate call to a function value, so the object
 * itself can be returned as the binding factory that ChoiceDialogFragment hands to its base class.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.DialogFragmentCustomTwoChoicesBinding

internal object ChoiceBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomTwoChoicesBinding {
    fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogFragmentCustomTwoChoicesBinding {
        return DialogFragmentCustomTwoChoicesBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogFragmentCustomTwoChoicesBinding {
        // Calling the object as a function runs exactly the same inflation as inflateBinding,
        // passing parent and attach flag through unchanged.
        return inflateBinding(inflater, parent, attachToParent)
    }
}
