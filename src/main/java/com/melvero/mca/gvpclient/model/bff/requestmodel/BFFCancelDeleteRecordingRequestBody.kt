/*
 * Holds the action string for a recording request and flattens it to a one-entry map under
 * "action"; the companion offers "delete" and "cancel".
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

data class BFFCancelDeleteRecordingRequestBody (
        @JsonProperty("action")
        val action: String
) {
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(ACTION_PARAM to action)
    }

    companion object {
        const val ACTION_PARAM: String = "action"
        const val ACTION_DELETE: String = "delete"
        const val ACTION_CANCEL: String = "cancel"
    }
}
