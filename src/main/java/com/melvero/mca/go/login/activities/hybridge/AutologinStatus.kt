package com.melvero.mca.go.login.activities.hybridge

/**
 * Outcome of an automatic login, as the "status" number that the login and registration web pages
 * send through the JavaScript bridge.
 */
enum class AutologinStatus(val value: Int) {
    OK(0),
    REGISTRATION(1),
    ERROR_USER_SUSPENDED(2),
    ERROR_USER_TRYING_ROAMING(3),
    ERROR_SERVICE_TV_NOT_AVAILABLE(4),
    ERROR_UNKNOWN(-1);

    companion object {
        /** An unknown number is ERROR_UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AutologinStatus = values().firstOrNull { it.value == value } ?: ERROR_UNKNOWN
    }
}
