package app.error

/// Replaces a connection failure (-100002) with an empty-message -100006 error.
fun ApiException.mapNetworkError() : ApiException {

    // The original message and cause are dropped. Any other code returns this same instance.
    if (this.throwableCode == -100002) {
        return ApiException("", -100006)
    }
    return this
}
