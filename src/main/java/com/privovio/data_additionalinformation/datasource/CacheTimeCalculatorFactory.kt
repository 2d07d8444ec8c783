/*
 * Singleton usable as a () -> CacheTimeCalculator; each invoke builds a new calculator, never a
 * shared one.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator

/**
 * 建立新的 [CacheTimeCalculator]
 */
internal object CacheTimeCalculatorFactory : () -> CacheTimeCalculator {
    override fun invoke(): CacheTimeCalculator = CacheTimeCalculator()
}
