package com.privovio.androidflowbii.view.dialogfragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.DialogFragmentCustomTwoChoicesBinding

/**
 * Adapts the generated binding's inflate to the function type the base dialog expects as its
 * binding factory.
 */
internal object ChoiceBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomTwoChoicesBinding {
    fun inflateBinding(
        layoutInflater: LayoutInflater,
        vg: ViewGroup?,
        b: Boolean
    ): DialogFragmentCustomTwoChoicesBinding {
        return DialogFragmentCustomTwoChoicesBinding.inflate(layoutInflater, vg, b)
    }

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): DialogFragmentCustomTwoChoicesBinding {
        return inflateBinding(p1, p2, p3)
    }
}
