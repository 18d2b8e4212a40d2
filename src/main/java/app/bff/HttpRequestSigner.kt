/*
 * Contract for turning request data into a signed string or an error.
 */
package app.bff

import arrow.core.Either

interface HttpRequestSigner {

    abstract fun sign(httpData: BffAuthHttpData): Either<Throwable, kotlin.String>
}
