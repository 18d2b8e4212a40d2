/*
 * Records a request id on an ApiException and returns that same exception, which allows chaining.
 */
package app.datasource

import app.error.ApiException

fun ApiException.withRequestId(requestId: String): ApiException = apply {
    this.setRequestId(requestId)
}
