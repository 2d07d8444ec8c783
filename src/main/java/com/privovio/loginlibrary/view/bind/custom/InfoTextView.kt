/*
 * Text view that takes its default look from the theme attribute cmoneyLoginInfoTextViewStyle and
 * adds no behavior beyond that default style.
 */
package com.privovio.loginlibrary.view.bind.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.loginlibrary.R

class InfoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cmoneyLoginInfoTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
}
