/*
 * Validates nullable challenge codes and device names, returning true when acceptable.
 */
package app.validation

interface InputValidator {
    fun isChallengeCodeValid(challengeCode: String?): Boolean

    fun isDeviceNameValid(deviceName: String?): Boolean
}
