/*
 * Holds a recording's protected flag for Jackson and for a one-entry string map.
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

data class BFFProtectRecordingRequestBody (
    @JsonProperty("isProtected")
    val isProtected: Boolean
) {
    /**
     * Boolean.toString gives "true" or "false".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(IS_PROTECTED_PARAM to isProtected.toString())
    }

    companion object {
        const val IS_PROTECTED_PARAM: String = "isProtected"
    }
}
