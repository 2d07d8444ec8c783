/*
 * Declares a parameterless marker for functions. It is kept in compiled output but is not visible
 * to runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class TypeConverter
