/*
 * Fills the PasswordViewModel contract without doing any work: it ignores the bundle and the
 * entered passwords, never emits a finish event, and only supplies the registry next-step button
 * label.
 */
package com.privovio.loginlibrary.view.password

import android.os.Bundle

import androidx.annotation.StringRes

import com.privovio.loginlibrary.R

/**
 * 沒有真的要做事的 PasswordViewModel
 */
internal class NoOperationPasswordViewModel : PasswordViewModel() {
    override fun setBundle(bundle: Bundle) {
    }

    @StringRes
    private val nextStepButtonTextRes = R.string.loginlibrary_registry_next_step_button_text

    override val nextStepButtonText: Int
        get() = nextStepButtonTextRes

    override fun finishPassword(password: String, confirmPassword: String) {
    }
}
