/*
 * Holds, as read-only values fixed at construction, the settings for one data type: its class,
 * name, version, parser, column names and source classes.
 */
package com.privovio.data_additionalinformation.data

import com.privovio.data_additionalinformation.model.DataParser
import com.privovio.data_additionalinformation.model.TargetFinder
import com.privovio.data_additionalinformation.model.storage.ComparisonProvider
import kotlin.reflect.KClass

/**
 * commodityTypeName, targetFinder and comparisonProvider may be null; the other properties are
 * always supplied.
 */
class AdditionalInformationConfig(
    val typeKClass: KClass<*>,
    val typeName: String,
    val version: Int,
    val commodityTypeName: String?,
    val parser: DataParser,
    val targetFinder: TargetFinder?,
    val comparisonProvider: ComparisonProvider?,
    val columnNames: List<String>,
    val sources: List<KClass<*>>
)
