// A stand-in for the Facebook SDK's error (see AccessToken.kt).
package com.facebook

class FacebookException(message: String?) : RuntimeException(message)
