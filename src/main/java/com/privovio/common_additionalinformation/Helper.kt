/*
 * Declares a class annotation holding an array of class references. Binary retention keeps it in
 * compiled output, yet runtime reflection cannot read it.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Helper(
    val informationClasses:Array<KClass<*>>
)
