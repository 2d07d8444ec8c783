package com.privovio.backend2.profile.service.api.getaccount

/**
 * 會員帳號; the app reads no field of it.
 */
class GetAccountResponseBody
