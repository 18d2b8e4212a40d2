/*
 * Returns a copy of the request data with one extra auth entry, keyed by the auth type's label and
 * holding the token.
 */
package app.bff

fun BffAuthHttpData.withAuthToken(
    token: String,
    type: AuthType
): BffAuthHttpData = copy(
    authParameters = authParameters + token.tokenPair(type)
)

private fun String.tokenPair(type: AuthType): Pair<String, String> = type.label to this
