/*
 * Declares a class annotation pairing a type name string with an integer version. It is stored in
 * compiled output but hidden from runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Information(
    val typeName:String,
    val version:Int
)
