/*
 * Declares a class annotation listing class references in an array. It is kept in compiled
 * binaries but cannot be read through runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Source(
    val kClasses:Array<KClass<*>>
)
