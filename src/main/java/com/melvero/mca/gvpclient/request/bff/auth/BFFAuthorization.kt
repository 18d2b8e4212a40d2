/*
 * Holds a signed token and renders it as a header value, e.g. OP Bearer=abc, Signature=xyz.
 */
package com.melvero.mca.gvpclient.request.bff.auth

internal data class BFFAuthorization(
    val token: String,
    val signature: String,
    val type: BFFAuthorizationType
)

internal fun BFFAuthorization.toAuthorizationHeader(): String = "OP ${type.value}=$token, Signature=$signature"
