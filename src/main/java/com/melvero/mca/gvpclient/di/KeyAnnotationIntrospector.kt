package com.melvero.mca.gvpclient.di

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyName
import com.fasterxml.jackson.databind.introspect.Annotated
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector
import com.google.api.client.util.Key

/**
 * Lets Jackson read the Java catalogue and UniAPI models, whose JSON names are given by
 * google-http-client's @Key (an empty @Key keeps the member's own name). @JsonProperty and the
 * other Jackson annotations work as before.
 */
class KeyAnnotationIntrospector : JacksonAnnotationIntrospector() {

    override fun findNameForDeserialization(a: Annotated): PropertyName? =
        keyName(a) ?: super.findNameForDeserialization(a)

    override fun findNameForSerialization(a: Annotated): PropertyName? =
        keyName(a) ?: super.findNameForSerialization(a)

    private val keyDefaultValue: Any? = Key::class.java.getMethod("value").defaultValue

    private fun keyName(a: Annotated): PropertyName? =
        a.getAnnotation(Key::class.java)?.let {
            PropertyName(if (it.value.isEmpty() || it.value == keyDefaultValue) a.name else it.value)
        }
}

/**
 * Reads @Key names and skips members that a model does not declare, as google-http-client's parser
 * does. Call it before registering modules such as KotlinModule, which add their introspectors to
 * this one.
 */
fun ObjectMapper.readingKeyNames(): ObjectMapper =
    setAnnotationIntrospector(KeyAnnotationIntrospector())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
