/*
 * Passes the text and key to hmacSha1SignatureAsBytes and returns its result.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.auth.hmacSha1SignatureAsBytes

internal val BffSignFunction = { toSign: String, key: String ->
    toSign.hmacSha1SignatureAsBytes(key)
}
