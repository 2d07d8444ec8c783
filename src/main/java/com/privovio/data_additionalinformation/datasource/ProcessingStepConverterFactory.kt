/*
 * Singleton usable wherever a () -> ProcessingStepConverter is expected; each invoke constructs
 * and returns a fresh converter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter

/**
 * 建立新的 [ProcessingStepConverter]
 */
internal object ProcessingStepConverterFactory : () -> ProcessingStepConverter {
    override fun invoke(): ProcessingStepConverter = ProcessingStepConverter()
}
