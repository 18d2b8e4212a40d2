@file:JvmName("LineUpPreferenceKt")

package com.melvero.mca.gvpclient.model

import app.mapping.JsonUtils2
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Parses a JSON string into a list of line-up preferences
 */
fun String?.toLineUpPreferenceList(): List<LineUpPreference>? {
    // Null or empty input gives an empty list, and so does a failed parse, so the shown code never
    // returns null.
    return if (this == null || this.isEmpty()){
        emptyList()
    }else {
        // The anonymous TypeReference keeps the generic element type, so Jackson builds
        // LineUpPreference items instead of maps.
        val type = object : TypeReference<List<LineUpPreference>>() {}.type
        JsonUtils2.fromJsonType<List<LineUpPreference>>(this, type, true) ?: emptyList()
    }
}
