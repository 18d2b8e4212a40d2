package com.melvero.mca.gvpclient.request.bff.exceptions

/**
 * Represents any kind of error fetching data from server.
 */
class ErrorFetchingData(message: String, cause: Throwable? = null): BFFException(message, cause)
