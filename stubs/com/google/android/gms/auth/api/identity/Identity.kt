// A stand-in for Google Identity's One Tap sign-in (com.google.android.gms:play-services-auth),
// a sign-in service that is not rebuilt here: no Google Play services are on the machines. Its
// sign-in sheet is the stand-in AccountSheetActivity, which answers with a fresh random Google ID
// token that the stand-in backend (stubs/backend) signs in. Only the members the login library
// calls exist; ApiException, Status and CommonStatusCodes are Play services basement's own.
package com.google.android.gms.auth.api.identity

import android.app.Activity

object Identity {

    @JvmStatic
    fun getSignInClient(activity: Activity): SignInClient = SignInClient(activity.applicationContext)
}
