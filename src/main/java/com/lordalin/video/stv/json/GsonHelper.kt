/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.lordalin.video.stv.json

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonHelper {
    private val gson: Gson = Gson()

    fun <T> fromJson(json: String?, classOfT: Class<T>): T {
        return gson.fromJson(json, classOfT)
    }

    fun serialize(value: Any): String {
        return gson.toJson(value)
    }

    fun toJson(item: Any): String {
        return gson.toJson(item)
    }

    /**
     * Accepts a reflect Type, so generic targets such as parameterized lists keep their type
     * arguments.
     */
    fun <T> fromJson(json: String?, type: Type): T {
        return gson.fromJson(json, type)
    }
}
