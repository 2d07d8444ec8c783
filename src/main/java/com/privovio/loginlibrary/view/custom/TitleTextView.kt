/*
 * An AppCompat text view with no added behavior that takes its default look from a library title
 * style theme attribute.
 */
package com.privovio.loginlibrary.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.loginlibrary.R

class TitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = R.attr.cmoneyLoginTitleTextViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

}
