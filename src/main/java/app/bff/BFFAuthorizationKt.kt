/*
 * Renders a BFFAuthorization as the value sent in the Authorization header.
 */
package app.bff

fun BFFAuthorization.toAuthorizationHeader(): String {
    // Example: type BEARER, token "t", signature "s" gives "OP Bearer=t, Signature=s".
    return "OP ${type.label}=$token, Signature=$signature"
}
