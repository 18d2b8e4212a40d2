/*
 * Lists the kinds of user timestamp and parses their text names.
 */
package com.melvero.mca.gvpclient.model

import kotlin.jvm.JvmStatic

enum class UserTimestampType(val value: String) {
    PINS("Pins"),
    RECORDINGS("Recordings"),
    RIGHTS("Rights"),
    SERVICES("Services"),
    TAGS("Tags"),
    RESUMES("Resumes"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(value: String?) = values().firstOrNull {
            value?.trim().equals(it.value)
        } ?: UNKNOWN
    }
}
