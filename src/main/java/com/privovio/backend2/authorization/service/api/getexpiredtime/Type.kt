/*
 * Names the permission kinds; renaming a constant changes the request path sent.
 */
package com.privovio.backend2.authorization.service.api.getexpiredtime

/**
 * 權限種類, sent by its name.
 */
enum class Type {
    RICH_POWER_PAID,
    RICH_POWER_TRY_OUT,
    RICH_POWER_FREE,
    RICH_POWER_FUNCTION,
    MOBILE_PAID,
    MEDIA_PAID,
    RICH_POWER_WEB_PAID,
    MOBILE_FUNCTION_PAID
}
