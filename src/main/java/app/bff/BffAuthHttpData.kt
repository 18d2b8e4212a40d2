/*
 * Immutable description of an HTTP request for signing: method, url, query pairs and auth entries.
 */
package app.bff

data class BffAuthHttpData(
    val httpMethod: String,
    val url: String,
    val queryParameters: List<Pair<String, String>> = emptyList(),
    val authParameters: Map<String, String> = emptyMap()
)
