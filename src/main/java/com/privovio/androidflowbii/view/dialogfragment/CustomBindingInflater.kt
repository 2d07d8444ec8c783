package com.privovio.androidflowbii.view.dialogfragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.DialogFragmentCustomOneChoiceBinding

/**
 * Adapts the generated one-button binding's inflate to the function type the base dialog expects
 * as its binding factory.
 */
internal object CustomBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomOneChoiceBinding {
    fun inflateBinding(
        layoutInflater: LayoutInflater,
        vg: ViewGroup?,
        b: Boolean
    ): DialogFragmentCustomOneChoiceBinding {
        return DialogFragmentCustomOneChoiceBinding.inflate(layoutInflater, vg, b)
    }

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): DialogFragmentCustomOneChoiceBinding {
        return inflateBinding(p1, p2, p3)
    }
}
