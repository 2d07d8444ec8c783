package com.privovio.backend2.profile.service.api.signupcompletebyphone

/**
 * 完成手機號碼註冊的回應; the app reads no field of it.
 */
class SignUpCompleteByPhoneResponseBody
