package app.config7

/**
 * Builds the country code source (ConfigSource, resolved by AppConfig as CountryCodeResolver) that
 * reads the app's info JSON with the given parsing word.
 */
class ConfigSourceProvider(
    private val infoParsingWord: String,
    private val isTablet: Boolean,
    private val infoJsonSource: InfoJsonSource = SecretsInfoProvider(),
) {
    fun getConfigSource(): ConfigSource = CountryConfigParser(infoParsingWord, infoJsonSource, isTablet)
}
