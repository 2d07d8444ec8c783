/*
 * A Gson serializer and deserializer pair that records an object's runtime class next to its data.
 * On write it produces an object holding the class name under CLASSNAME and the normal serialized
 * form under DATA. On read it looks up that class by name and deserializes DATA as that class, so
 * a value declared as a general type comes back as the class it was saved as.
 */
package com.privovio.androidflowbii.module.sharepreference

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class MenuContentInterfaceAdapter : JsonDeserializer<Any>, JsonSerializer<Any> {

    companion object {
        const val CLASSNAME = "CLASSNAME"
        const val DATA = "DATA"
    }

    /**
     * Returns null when no class with that name can be loaded, for example after the class has
     * been renamed.
     */
    private fun findClassByName(name: String): Class<*>? {
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): Any? {
        val jsonObject = jsonElement.asJsonObject
        val prim = jsonObject.get(CLASSNAME)
        // A missing CLASSNAME becomes the empty string, which Class.forName cannot load, so clazz
        // is null.
        val className = prim?.asString.orEmpty()
        val clazz = findClassByName(className)
        return jsonDeserializationContext.deserialize<Any>(jsonObject.get(DATA), clazz)
    }

    override fun serialize(
        jsonElement: Any,
        type: Type,
        jsonSerializationContext: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty(CLASSNAME, jsonElement.javaClass.name)
        // The inner serialize uses the object's own runtime class, and its output is nested under
        // DATA.
        jsonObject.add(DATA, jsonSerializationContext.serialize(jsonElement))
        return jsonObject
    }
}
