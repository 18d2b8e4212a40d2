package app.validation

import java.util.regex.Pattern
import org.koin.core.KoinComponent

/**
 * Default implementation for [InputValidator]
 */
class DefaultInputValidator : InputValidator, KoinComponent {
    companion object {
        // pattern "[A-Za-z0-9]{10}"
        // Alphanumeric, 10 chars length
        private val codePattern: Pattern =
            Pattern.compile("[A-Za-z0-9]{10}")
    }

    /**
     * @return `true` if the input matches the pattern "[A-Za-z0-9]{10}", `false` otherwise
     */
    private fun matchesCodePattern(input: String): Boolean {
        // matches() needs the whole input to fit the pattern, so extra characters fail.
        return codePattern.matcher(input).matches()
    }

    override fun isChallengeCodeValid(challengeCode: String?): Boolean {
        // Null or empty input fails before the regex runs; the pattern alone also rejects empty
        // input.
        val valid = challengeCode?.isNotEmpty() == true && matchesCodePattern(challengeCode)
        return valid
    }

    override fun isDeviceNameValid(deviceName: String?): Boolean {
        // length counts UTF-16 units, so a character outside the BMP uses two of the 30.
        return deviceName?.isNotEmpty() == true && deviceName.length <= 30
    }
}
