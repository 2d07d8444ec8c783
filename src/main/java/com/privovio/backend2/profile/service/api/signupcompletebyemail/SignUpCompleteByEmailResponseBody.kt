package com.privovio.backend2.profile.service.api.signupcompletebyemail

/**
 * 完成電子郵件註冊的回應; the app reads no field of it.
 */
class SignUpCompleteByEmailResponseBody
