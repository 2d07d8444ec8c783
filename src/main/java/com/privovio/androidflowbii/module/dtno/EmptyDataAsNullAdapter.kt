/*
 * Gson deserializer that hands parsing of the requested type to the context, and yields null
 * instead of throwing when parsing, IO or number conversion fails.
 */
package com.privovio.androidflowbii.module.dtno

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.io.IOException
import java.lang.reflect.Type

class EmptyDataAsNullAdapter <T> : JsonDeserializer<T> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {
        return try {
            // A null context yields null rather than an error.
            context?.deserialize<T>(json, typeOfT)
        }catch (e: JsonParseException) {
            null
        }catch (e: IOException) {
            null
        }catch (e: NumberFormatException) {
            null
        }
    }
}
