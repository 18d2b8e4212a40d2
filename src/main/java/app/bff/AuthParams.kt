package app.bff

fun BffAuthHttpData.withAuthToken(
    token: String,
    type: AuthType2
): BffAuthHttpData = copy(
    authParameters = authParameters + token.tokenPair(type)
)

private fun String.tokenPair(type: AuthType2): Pair<String, String> = type.paramName to this
