/*
 * Contract for signing request data, which reports a failure as a Left instead of throwing.
 */
package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either

interface BFFAuthSignatureProvider {
    fun sign(httpData: BFFAuthHTTPData): Either<Throwable, String>
}
