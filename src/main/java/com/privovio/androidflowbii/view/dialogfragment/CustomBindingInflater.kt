/*
 * Adapts the generated one-choice dialog binding's inflate call to a function value, so
 * CustomAddStockDialogFragment can return the object itself as its binding factory.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.DialogFragmentCustomOneChoiceBinding

internal object CustomBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomOneChoiceBinding {
    fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogFragmentCustomOneChoiceBinding {
        return DialogFragmentCustomOneChoiceBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogFragmentCustomOneChoiceBinding {
        // Invoking the object delegates to inflateBinding with the same arguments, including
        // whether to attach to the parent.
        return inflateBinding(inflater, parent, attachToParent)
    }
}
