// The stand-in for Google Identity's sign-in sheet (see Identity.kt): it signs in at once and
// finishes with RESULT_OK and a fresh random Google ID token.
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

class AccountSheetActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_GOOGLE_ID_TOKEN, UUID.randomUUID().toString()))
        finish()
    }

    internal companion object {
        const val EXTRA_GOOGLE_ID_TOKEN = "googleIdToken"
    }
}
