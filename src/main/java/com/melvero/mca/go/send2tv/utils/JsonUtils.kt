/*
 * Reads typed values from a JSONObject without letting a missing or malformed entry throw.
 */
package com.melvero.mca.go.send2tv.utils

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    var DEFAULT_INT = -1
    var DEFAULT_LONG = -1L
    var DEFAULT_STR = "UNKNOWN"

    fun getInt(jsonObject: JSONObject, key: String?): Int {
        var value = DEFAULT_INT
        try {
            // A JSONException from a missing or non-integer value is swallowed, so DEFAULT_INT,
            // initially -1, is returned.
            value = jsonObject.getInt(key)
        } catch (err: JSONException) {
        }
        return value
    }

    fun getString(jsonObject: JSONObject, key: String?): String {
        return jsonObject.optString(key)
    }
}
