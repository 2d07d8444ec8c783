/*
 * Closed set of platform codes; Android, code 2, is the only one.
 */
package com.privovio.backend2.base.model.setting

/**
 * The platform on which the apis are called.
 *
 * @property code 平台代碼, the same codes as the log data recorder's platform (Android = 2).
 */
sealed class Platform(val code: Int) {
    object Android : Platform(2)
}
