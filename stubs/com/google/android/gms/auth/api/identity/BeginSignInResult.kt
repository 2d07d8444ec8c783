// A stand-in for Google Identity's answer to beginSignIn (see Identity.kt).
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent

class BeginSignInResult(val pendingIntent: PendingIntent)
