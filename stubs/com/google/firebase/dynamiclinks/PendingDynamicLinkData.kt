// A stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which no
// registry serves: the resolved link handed to the app.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
