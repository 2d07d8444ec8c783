/*
 * Inert verification-code ViewModel: requesting and confirming a code do nothing and emit no
 * events, while the hint and template both return the empty-string resource with no arguments.
 */
package com.privovio.loginlibrary.view.verifycode

import com.privovio.loginlibrary.R

class NoOperationVerifyCodeViewModel: VerifyCodeViewModel() {

    override fun getVerifyCode() {

    }

    override fun confirmVerifyCode(code: String) {

    }

    override fun getVerifyCodeHint(): Int {
        return R.string.loginlibrary_empty_string
    }

    override fun getReceiveInputTemplate(): Int {
        return R.string.loginlibrary_empty_string
    }

    override fun getReceiveInputArgs(): Array<Any> {
        return arrayOf()
    }
}
