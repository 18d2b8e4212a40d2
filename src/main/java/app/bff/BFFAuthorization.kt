/*
 * Result of authorization: token, its signature, and which scheme produced them.
 */
package app.bff

data class BFFAuthorization(
        val token: String,
        val signature: String,
        val type: AuthType,
)
