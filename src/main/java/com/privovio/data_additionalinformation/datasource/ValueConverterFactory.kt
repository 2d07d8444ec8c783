/*
 * Singleton function object of type () -> ValueConverter; every call builds a new ValueConverter
 * instance.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.room.ValueConverter

/**
 * 建立新的 [ValueConverter]
 */
internal object ValueConverterFactory : () -> ValueConverter {
    override fun invoke(): ValueConverter = ValueConverter()
}
