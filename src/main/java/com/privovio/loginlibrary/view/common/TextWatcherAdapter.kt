/*
 * Implements every TextWatcher callback as empty, so a subclass that overrides only
 * afterTextChanged still meets the whole interface.
 */
package com.privovio.loginlibrary.view.common

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] whose callbacks do nothing, so a subclass overrides only the ones it needs.
 */
internal abstract class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
