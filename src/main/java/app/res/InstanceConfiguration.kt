package app.res

/**
 * The basic instance configuration that holds the basic
 * parameters to mount the client
 *
 * @property instanceId      The instance id for the current client
 * @property instanceLanguage      The default language for strings for the client
 * @property countryCode      The country code
 * @property environment      The environment to request to
 */
data class InstanceConfiguration(
    val instanceId: Int,
    val instanceLanguage: String,
    val countryCode: String,
    val environment: String,
)
