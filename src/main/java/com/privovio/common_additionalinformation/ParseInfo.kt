/*
 * Declares a field annotation carrying one column name string. Binary retention keeps it in
 * compiled classes but out of runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(allowedTargets = [AnnotationTarget.FIELD])
annotation class ParseInfo(
    val columnName:String
)
