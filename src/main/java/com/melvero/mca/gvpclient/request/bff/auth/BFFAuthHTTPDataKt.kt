/*
 * Returns a copy of the request data with the token stored under the authorization type's value,
 * replacing any earlier entry with that key.
 */
@file:JvmName("BFFAuthHTTPDataKt")

package com.melvero.mca.gvpclient.request.bff.auth

internal fun BFFAuthHTTPData.addTokenToHeader(token: String, type: BFFAuthorizationType): BFFAuthHTTPData = copy(authParameters = authParameters + toAuthPair(token, type))

private fun toAuthPair(token: String, type: BFFAuthorizationType) = type.value to token
