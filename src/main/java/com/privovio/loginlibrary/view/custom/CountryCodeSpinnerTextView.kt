/*
 * An AppCompat text view with no added behavior whose default style is read from a library theme
 * attribute for the country code spinner.
 */
package com.privovio.loginlibrary.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privovio.loginlibrary.R

class CountryCodeSpinnerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = R.attr.cmoneyLoginCountryCodeSpinnerTextViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

}
