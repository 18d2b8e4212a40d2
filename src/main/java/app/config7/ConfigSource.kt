package app.config7

import app.util.StringCodecs

/** Provider of app source metadata and two decrypted string codes. */
interface ConfigSource {
    companion object VersionInfo {
        fun getVersion(): String = StringCodecs.encodeBase64("23.2.101ar")
    }

    fun getPrimaryCode(countryCode: String): String?
    fun getSecondaryCode(countryCode: String): String?
}
