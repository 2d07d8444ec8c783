/*
 * Button that takes its default look from the theme attribute cmoneyLoginNextStepButtonStyle;
 * JvmOverloads supplies the constructors that XML inflation calls.
 */
package com.privovio.loginlibrary.view.bind.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.privovio.loginlibrary.R

class NextStepButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cmoneyLoginNextStepButtonStyle
) : AppCompatButton(
    context,
    attrs,
    defStyleAttr
)
