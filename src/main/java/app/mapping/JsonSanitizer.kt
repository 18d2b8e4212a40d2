/*
 * Serializes an object with Gson, strips every ( ) ! * character, and returns null on any failure.
 */
package app.mapping

import com.google.gson.Gson

object JsonSanitizer {
    fun toSanitizedJson(any: Any): String?{
        return try {
            Gson().toJson(any).replace("[()!*]".toRegex(), "")
        }catch (ignore: Exception) {
            null
        }
    }
}
