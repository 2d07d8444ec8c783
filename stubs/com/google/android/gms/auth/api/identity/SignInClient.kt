// A stand-in for Google Identity's sign-in client (see Identity.kt).
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SignInClient internal constructor(private val context: Context) {

    /** Succeeds with the PendingIntent that opens the sign-in sheet. */
    fun beginSignIn(signInRequest: BeginSignInRequest): Task<BeginSignInResult> {
        val sheet = Intent(context, AccountSheetActivity::class.java)
        // Always an already-succeeded task here; Play services fail beginSignIn with an
        // ApiException, for instance when no account matches the request.
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE)))
    }

    /**
     * The credential in the sheet's result [data]; throws [ApiException] with
     * [CommonStatusCodes.CANCELED] when it holds none, as when the sheet was closed.
     */
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential =
        data?.getStringExtra(AccountSheetActivity.EXTRA_GOOGLE_ID_TOKEN)?.let(::SignInCredential)
            ?: throw ApiException(Status(CommonStatusCodes.CANCELED))
}
