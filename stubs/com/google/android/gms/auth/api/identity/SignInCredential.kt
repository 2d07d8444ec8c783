// A stand-in for Google Identity's sign-in credential (see Identity.kt).
package com.google.android.gms.auth.api.identity

class SignInCredential(val googleIdToken: String?)
