/*
 * Keeps a fixed list of parameter names, such as PINs, passwords, tokens and device identifiers,
 * reachable through the companion object's getter without any instance of the interface.
 */
package app.network

interface RedactedParamsHolder {

    companion object RedactedParamNames {

        private val redactedNames = listOf(
            "pin",
            "deviceId",
            "newPin",
            "userName",
            "password",
            "tokenErrorUrl",
            "channelCallLetter",
            "trustedDeviceId",
            "friendlyName",
            "programName",
            "notificationToken",
            "currentPassword",
            "newPassword",
            "eventData",
            "credentialsToken",
            "subscriptionsFilter",
            "value"
        )

        /**
         * Returns the same list instance on each call; it is typed as List, so callers get no add
         * or remove methods.
         */
        fun getRedactedNames() = redactedNames
    }
}
