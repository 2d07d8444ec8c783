/*
 * Button whose text appearance follows its enabled state. The constructor reads the enabled flag
 * and two text appearance resources from styled attributes, then applies the matching one. Later
 * state changes go through setTextAppearanceBy.
 */
package com.privovio.loginlibrary.view.bind.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.privovio.loginlibrary.R

class ResendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cmoneyLoginResendButtonStyle
) : AppCompatButton(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Resource ids are read once in init and are 0 when the attribute is absent.
     */
    private var enableTextAppearanceRes: Int = 0
    private var unableTextAppearanceRes: Int = 0

    init {
        // Values come from the XML attrs first, then the defStyleAttr style, then the verify theme
        // style.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CMoneyLoginVerifyResendButton,
            defStyleAttr,
            R.style.Theme_CMoney_Login_Bind_Cellphone_Verify
        ).apply {
            try {
                // If no source sets enabled, the button starts disabled.
                isEnabled =
                    getBoolean(R.styleable.CMoneyLoginVerifyResendButton_android_enabled, false)
                enableTextAppearanceRes = getResourceId(
                    R.styleable.CMoneyLoginVerifyResendButton_enableTextAppearance,
                    0
                )
                unableTextAppearanceRes = getResourceId(
                    R.styleable.CMoneyLoginVerifyResendButton_unableTextAppearance,
                    0
                )
            } finally {
                recycle()
            }
        }

        // Runs after the attributes are read, so both ids are set before use.
        setTextAppearanceBy(isEnabled)
    }

    /**
     * Changes only the text appearance, so a caller that sets isEnabled = true must also call
     * setTextAppearanceBy(true).
     */
    fun setTextAppearanceBy(enabled: Boolean) {
        if (enabled) {
            setTextAppearance(context, enableTextAppearanceRes)
        } else {
            setTextAppearance(context, unableTextAppearanceRes)
        }
    }
}
