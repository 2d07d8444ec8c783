// A stand-in for firebase-common-ktx (com.google.firebase:firebase-common-ktx), which no registry
// serves: the `Firebase` entry object that the ktx extensions hang on.
package com.google.firebase.ktx

/**
 * Receiver of the ktx extensions (`Firebase.remoteConfig`, `Firebase.dynamicLinks`).
 */
object Firebase
