/*
 * Wraps two Jackson Kotlin mappers for reading and writing JSON. Both serialize objects that have
 * no properties instead of failing, and the second also matches property names regardless of case.
 */
package app.mapping

import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.type.TypeFactory
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException
import java.lang.reflect.Type

object JsonUtils2 {
    private val mapper: ObjectMapper = jacksonObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)

    private val caseInsensitiveMapper: ObjectMapper = jacksonObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
        .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)

    /**
     * Any exception while parsing, including malformed input or a type mismatch, yields null.
     */
    @JvmStatic
    fun <T> fromJson(data: String, clazz: Class<T>): T? =
        try {
            mapper.readValue(data, clazz)
        } catch (e: Exception) {
            null
        }

    /**
     * Builds a Jackson type from the reflective Type, so generic targets such as lists keep their
     * element type. Only IOException becomes null; other exceptions propagate.
     */
    @JvmStatic
    fun <T> fromJsonType(string: String, type: Type, acceptCaseInsensitive: Boolean): T? =
        try {
            val javaType = TypeFactory.defaultInstance().constructType(type)
            val selectedMapper = if (acceptCaseInsensitive) caseInsensitiveMapper else mapper
            selectedMapper.readValue<T>(string, javaType)
        } catch (e: IOException) {
            null
        }

    fun toJson(any: Any) = mapper.writeValueAsString(any)
}
