/*
 * Holds the HTTP method, URL and auth parameters that the signer reads from a BFF request.
 */
package com.melvero.mca.gvpclient.request.bff.auth

data class BFFAuthHTTPData(val httpMethod: String, val url: String, val authParameters: Map<String, String> = mapOf())
