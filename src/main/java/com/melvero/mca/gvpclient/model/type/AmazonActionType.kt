/*
 * Converts an action string to a constant by testing each constant's value with matchesIgnoreCase
 * in declaration order; the first match wins, and NONE is returned otherwise.
 */
package com.melvero.mca.gvpclient.model.type

import app.util.matchesIgnoreCase

enum class AmazonActionType(val value: String) {
    NONE(""),
    ACTIVATE_ACCOUNT("ActivateAccount"),
    AMAZON_COMMERCIAL_ACTION("AmazonCommercialAction"),
    REDIRECT("Redirect");

    companion object {
        fun fromString(value: String?): AmazonActionType {
            values().forEach {
                if (value.matchesIgnoreCase(it.value)) {
                    return it
                }
            }
            return NONE
        }
    }
}
