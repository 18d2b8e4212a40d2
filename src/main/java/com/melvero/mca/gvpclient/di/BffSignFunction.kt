package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.auth.hmacSha1SignatureAsString

/**
 * The text to sign comes first and the key second.
 */
internal val BffSignFunction = { toSign: String, key: String ->
    hmacSha1SignatureAsString(toSign, key)
}
