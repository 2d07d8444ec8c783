/*
 * Reads and writes Kotlin ULong values for Gson. Values are written as bare JSON numbers and read
 * back from a number or string token, and null passes through both ways.
 */
package com.privovio.backend2.base.model.typeadapter

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

@ExperimentalUnsignedTypes
class ULongTypeAdapter : TypeAdapter<ULong>() {
    override fun write(out: JsonWriter, value: ULong?) {
        if (value == null) {
            out.nullValue()
        } else {
            // jsonValue writes the digits unquoted, so values above Long.MAX_VALUE, such as
            // 18446744073709551615, stay exact.
            out.jsonValue(value.toString())
        }
    }

    override fun read(`in`: JsonReader): ULong? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        return try {
            val string = `in`.nextString()
            string.toULong()
        } catch (e: IOException) {
            // Read errors and text that does not parse as a ULong, including negatives, surface as
            // JsonSyntaxException.
            throw JsonSyntaxException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
