/*
 * Edit text that takes its default look from the theme attribute cmoneyLoginEditTextStyle;
 * JvmOverloads supplies the constructors that XML inflation calls.
 */
package com.privovio.loginlibrary.view.bind.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.privovio.loginlibrary.R

class CMoneyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cmoneyLoginEditTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)
