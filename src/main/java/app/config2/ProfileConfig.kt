package app.config2

import app.SessionFacade

/**
 * The default regex accepts 1 to 12 characters from the listed accented letters, space and
 * whitespace. For example, "Ana María" (9 characters) matches, while a name with digits does not.
 */
interface ProfileConfig {

    /**
     * Alphanumeric regular expression to validate (length, chars, etc...) of the profiles
     */
    val profileNameRegexp: String
        get() = SessionFacade.global?.profiles?.profileNameRegexp ?: "^[a-zA-Zéúíóá" +
                "ÉÚÍÓÁèùìòàÈÙÌÒÀõãñÕÃÑêûîôâÊÛÎÔÂëÿüïöäËYÜÏÖÄçÇ \\s]{" + 1 + "," + 12 + "}\$"

    /**
     * If set true, all profiles will be blocked after the first playback request
     */
    val isProfileBlockingEnabled: Boolean
        get() = SessionFacade.global?.featureToggles?.profileBlockingEnabled
                ?: false

    /**
     * If set true, access to profiles in device will be direct (navigate profiles - enter pin to select profile in advance)
     */
    val isProfilesDirectAccessEnabled: Boolean
        get() {
            val sessionFacade = SessionFacade
            val deviceKey = sessionFacade.deviceKey
            val global = sessionFacade.global
            // A missing global config or missing per-device toggles yields false without calling
            // the per-device lookup.
            return if (global != null) {
                val featureTogglesByDevice = global.featureTogglesByDevice
                if (featureTogglesByDevice != null) {
                    featureTogglesByDevice.isProfilesDirectAccessEnabled(deviceKey)
                } else {
                    false
                }
            } else {
                false
            }
        }

    /**
     * When set on [true] all profiles functions are available on app, else the app will not have a profiles section
     */
    val isProfileEnabled: Boolean
        get() {
            val sessionFacade = SessionFacade
            val deviceKey = sessionFacade.deviceKey
            val global = sessionFacade.global
            // As above, a missing global config or missing per-device toggles means profiles are
            // off, and only the per-device lookup can enable them.
            return if (global != null) {
                val featureTogglesByDevice = global.featureTogglesByDevice
                if (featureTogglesByDevice != null) {
                    featureTogglesByDevice.isProfileEnabled(deviceKey)
                } else {
                    false
                }
            } else {
                false
            }
        }
}
