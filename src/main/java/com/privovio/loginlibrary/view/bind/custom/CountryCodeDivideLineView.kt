/*
 * View with no drawing code of its own, so its whole appearance comes from
 * cmoneyLoginCountryCodeDivideLineViewStyle; defStyleRes 0 adds no fallback style.
 */
package com.privovio.loginlibrary.view.bind.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.privovio.loginlibrary.R

class CountryCodeDivideLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cmoneyLoginCountryCodeDivideLineViewStyle,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes)
