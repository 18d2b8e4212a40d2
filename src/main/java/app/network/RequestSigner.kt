/*
 * Contract for turning a request's endpoint, credentials, timestamp, HTTP method and parameters
 * into the signed parameter map sent with it.
 */
package app.network

interface RequestSigner {

    fun sign(
        baseUrl: String,
        accessToken: String?,
        endpoint: String,
        consumerKey: String,
        consumerSecret: String,
        timestamp: Long,
        httpMethod: String,
        params: Map<String, String>
    ): Map<String, String>
}
