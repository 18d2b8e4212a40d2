/*
 * Maps integer live channel status codes to named statuses.
 */
package com.melvero.mca.gvpclient.model

/**
 * Live channel status enumeration
 */
enum class LiveChannelStatus(val value: Int) {
    NONE(0),

    EDITORIAL(1),

    MOST_VIEWED(2);

    companion object {
        /**
         * A null or unknown value, such as 5, gives NONE, the same as code 0.
         */
        fun fromInt(value: Int?) = values().firstOrNull { it.value == value } ?: NONE
    }
}
