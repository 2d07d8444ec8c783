/*
 * Declares a class-level annotation carrying one string value. Binary retention keeps it in
 * compiled output, but runtime reflection cannot see it.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Commodity(
    val value:String
)
