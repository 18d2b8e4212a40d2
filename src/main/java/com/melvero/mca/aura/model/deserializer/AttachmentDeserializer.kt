/*
 * Gson deserializer that turns an attachment JSON object into an Attachment, choosing the content
 * model from its contentType. deserialize reads the optional name and the required contentType,
 * then passes the whole object to getAttachmentContent. Zip content is kept as a raw string. JSON
 * content becomes Alfred or AuraCustomData depending on the name. Any other type is looked up in
 * getClassForType and handed back to the Gson context, and unknown types give null content.
 */
package com.melvero.mca.aura.model.deserializer

import com.melvero.mca.aura.model.AdaptiveCard
import com.melvero.mca.aura.model.Alfred
import com.melvero.mca.aura.model.Attachment
import com.melvero.mca.aura.model.AttachmentContent
import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.aura.model.HeroCard
import com.melvero.mca.aura.model.JsonContent
import com.melvero.mca.aura.model.ZipContent

import java.lang.reflect.Type

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

class AttachmentDeserializer : JsonDeserializer<Attachment> {
    companion object {
        private const val JSON_KEY_CONTENT_TYPE = "contentType"
        private const val JSON_KEY_NAME = "name"
        private const val JSON_KEY_CONTENT = "content"
        private const val JSON_KEY_ALFRED = "alfred"
    }

    private fun getAttachmentContent(type: String, name: String,json: JsonObject, jdc : JsonDeserializationContext) : AttachmentContent? {
        when {
            "application/zip" == type -> {
                // The content value must be present and a JSON string, otherwise the call throws.
                val content = json.get(JSON_KEY_CONTENT).asString
                return ZipContent("application/zip", content)
            }

            "application/json" == type -> {
                val content = json.get(JSON_KEY_CONTENT)

                return when {
                    "alfred" == name -> {
                        // Only an attachment named exactly "alfred" takes this path, and its
                        // content must be an object whose nested "alfred" value is the Alfred
                        // payload.
                        jdc.deserialize(content.asJsonObject.get(JSON_KEY_ALFRED), Alfred::class.java)
                    }
                    else -> jdc.deserialize(content, AuraCustomData::class.java)
                }
            }

            else -> {
                // For example "application/vnd.microsoft.card.hero" maps to HeroCard and is
                // deserialized through the context. An unsupported type such as "text/plain" maps
                // to null, so let is skipped and the content is null.
                val model = getClassForType(type)
                return model?.let {
                    jdc.deserialize(json.get(JSON_KEY_CONTENT), model)
                }
            }
        }
    }

    private fun getClassForType(type: String): Class<out AttachmentContent>? {
        return when (type) {
            // Supported types
            "application/zip" -> ZipContent::class.java
            "application/vnd.microsoft.card.hero" -> HeroCard::class.java
            "application/json" -> JsonContent::class.java
            "application/vnd.microsoft.card.adaptive" -> AdaptiveCard::class.java
            else -> { // Unsupported types
                null
            }
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Attachment {
        if (jsonElement.isJsonObject) {
            val jok = jsonElement.asJsonObject
            // A missing name stays empty, so such an attachment can never reach the Alfred branch.
            var name = ""
            if (jok.has(JSON_KEY_NAME)) {
                name = jok.get(JSON_KEY_NAME).asString
            }
            // contentType is required; without it, get returns null and reading it as a string
            // throws.
            val type = jok.get(JSON_KEY_CONTENT_TYPE).asString
            val content = getAttachmentContent(type,name,jok,jsonDeserializationContext)
            return Attachment(type, content, name)
        }
        // Input that is not an object, such as an array or a primitive, gives an attachment with
        // empty type and name and no content instead of throwing.
        return Attachment("", null, "")
    }
}
