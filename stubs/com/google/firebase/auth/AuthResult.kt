// A stand-in for Firebase Authentication's sign-in result and token result (see FirebaseAuth.kt).
package com.google.firebase.auth

/**
 * The result of a successful sign-in.
 */
interface AuthResult

/**
 * An ID token as Firebase returns it.
 */
class GetTokenResult(val token: String?)
