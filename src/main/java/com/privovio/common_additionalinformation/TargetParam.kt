/*
 * Declares an annotation usable on classes or fields, whose string value may be omitted. Binary
 * retention keeps it in compiled binaries but not at runtime.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS,AnnotationTarget.FIELD)
annotation class TargetParam(
    val value:String = ""
)
