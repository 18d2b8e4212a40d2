/*
 * Authorization schemes; value is the label written before = in the header.
 */
package com.melvero.mca.gvpclient.request.bff.auth

internal enum class BFFAuthorizationType(val value: String) {
    BASIC("Basic"),
    REFRESH("Refresh"),
    BEARER("Bearer");
}
