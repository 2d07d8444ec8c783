// A stand-in for the Facebook SDK's login result (see ../AccessToken.kt).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
