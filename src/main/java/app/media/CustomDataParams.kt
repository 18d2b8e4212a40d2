package app.media

/**
 * Extra licence data for transparent providers: the operator and the session token it plays with;
 * the key id is read from the manifest later and kept here so a quality switch can reuse it.
 */
class CustomDataParams(
    private val operatorId: String?,
    val authToken: String?,
    private val countryId: String? = null,
    var keyId: String? = null
) {
    fun operatorId(): String? = operatorId
    fun countryId(): String? = countryId
    fun keyId(): String? = keyId
}
