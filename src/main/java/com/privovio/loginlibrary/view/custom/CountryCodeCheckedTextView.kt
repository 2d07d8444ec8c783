/*
 * An AppCompat checked text view with no added behavior; its default style comes from a library
 * theme attribute, so themes can restyle every instance without code.
 */
package com.privovio.loginlibrary.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.privovio.loginlibrary.R

class CountryCodeCheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = R.attr.cmoneyLoginCountryCodeCheckedTextViewStyle
) : AppCompatCheckedTextView(context, attrs, defStyle) {

}
