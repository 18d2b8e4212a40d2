/*
 * Maps integer live channel mode codes to named modes, with NONE (-1) as the fallback.
 */
package com.melvero.mca.gvpclient.model

/**
 * Livechannel mode enumeration
 */
enum class LiveChannelMode(val value: Int) {
    SUBSCRIBED_PLAYABLE(0),

    NON_SUBSCRIBED(1),

    SUBSCRIBED_NON_PLAYABLE(2),

    SUBSCRIBED_PLAYABLE_NON_ACTIVE(3),

    SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE(4),

    NONE(-1);

    companion object {
        /**
         * A null or unmatched value, such as 7, gives NONE.
         */
        fun fromInt(value: Int?) = values().firstOrNull { it.value == value } ?: NONE
    }
}
