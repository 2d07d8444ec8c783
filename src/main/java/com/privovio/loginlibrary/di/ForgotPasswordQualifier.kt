/*
 * Holds two Koin named qualifiers, for email and cellphone forgot-password definitions, so each
 * can be resolved separately.
 */
package com.privovio.loginlibrary.di

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

internal object ForgotPasswordQualifier {
    val EMAIL: StringQualifier = named("forgot_password_email")
    val CELLPHONE: StringQualifier = named("forgot_password_cellphone")
}
