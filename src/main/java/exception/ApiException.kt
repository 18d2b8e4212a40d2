package exception

/**
 * Base of the app's API errors: a message, an optional cause and the backend's error code.
 */
open class ApiException(
    message: String,
    cause: Throwable?,
    open val throwableCode: Int
) : Exception(message, cause)
