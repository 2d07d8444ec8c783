/*
 * Declares a parameterless marker for fields. It is kept in compiled output but cannot be read
 * through runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class Comparison
