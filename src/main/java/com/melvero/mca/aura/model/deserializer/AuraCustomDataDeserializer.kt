/*
 * Gson deserializer that builds AuraCustomData from an object holding a "type" string and a "data"
 * element. The type is copied as is. The data is read according to that type: "details" holds one
 * Data object, and "content_list" holds an array of them. Any other type leaves data null, and
 * input that is not an object gives an empty type with null data.
 */
package com.melvero.mca.aura.model.deserializer

import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.aura.model.Data

import java.lang.reflect.Type

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

class AuraCustomDataDeserializer : JsonDeserializer<AuraCustomData> {
    companion object {
        private const val JSON_KEY_TYPE = "type"
        private const val JSON_KEY_DATA = "data"
        private const val TYPE_DETAILS = "details"
        private const val TYPE_CONTENT_LIST = "content_list"
        private const val TYPE_EMPTY = ""
    }

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): AuraCustomData {

        if (jsonElement.isJsonObject) {
            val jo = jsonElement.asJsonObject
            // May be null when "data" is absent; it is only read inside the two recognised
            // branches.
            val dataJso = jo.get(JSON_KEY_DATA)
            val type = jo.get(JSON_KEY_TYPE).asString
            // Starts from empty placeholders and fills them in, which relies on type and data
            // being mutable.
            val data = AuraCustomData(TYPE_EMPTY, null).also{auraCustomData ->
                auraCustomData.type = type
                when (type) {
                    TYPE_DETAILS -> {
                        val details = jsonDeserializationContext.deserialize<Data>(dataJso,Data::class.java)
                        // Wrapped in a one-element list so callers see the same list shape as for
                        // content_list.
                        auraCustomData.data = arrayListOf(details)
                    }
                    TYPE_CONTENT_LIST -> {
                        // For example an array of three objects yields three Data in the same
                        // order; a non-array value throws at asJsonArray.
                        val data = dataJso.asJsonArray.map { jsonDeserializationContext.deserialize<Data>(it, Data::class.java) }
                        auraCustomData.data = data
                    }
                }
            }
            return data
        }
        return AuraCustomData(TYPE_EMPTY, null)
    }
}
