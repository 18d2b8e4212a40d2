package com.melvero.mca.gvpclient.request.bff.exceptions

/**
 * Base BFF specific exception.
 */
open class BFFException(message: String, cause: Throwable?) : Exception(message, cause)
