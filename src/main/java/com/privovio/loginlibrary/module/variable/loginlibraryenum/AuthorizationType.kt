/*
 * Plain enum of authorization kinds; reordering or renaming constants changes their ordinal and
 * name values.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 權限種類
 *
 * One constant for each authorization type the backend can report an expiry time for.
 */
enum class AuthorizationType {
    RICH_POWER_PAID,
    RICH_POWER_TRY_OUT,
    RICH_POWER_FREE,
    RICH_POWER_FUNCTION,
    MOBILE_PAID,
    MEDIA_PAID,
    RICH_POWER_WEB_PAID,
    MOBILE_FUNCTION_PAID
}
