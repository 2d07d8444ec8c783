/*
 * Declares a parameterless field marker. It is stored in compiled classes but hidden from runtime
 * reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class Ignore
