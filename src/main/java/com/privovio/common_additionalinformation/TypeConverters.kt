/*
 * Declares an annotation holding an array of class references, allowed on functions, type
 * parameters, type uses and fields. Binary retention keeps it in compiled output but away from
 * runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION,AnnotationTarget.TYPE_PARAMETER,AnnotationTarget.TYPE,AnnotationTarget.FIELD)
annotation class TypeConverters(
    val value:Array<KClass<*>>
)
