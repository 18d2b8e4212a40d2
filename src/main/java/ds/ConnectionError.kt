package ds

import java.io.IOException

/** A data source error: the connection to the server failed. ApiException gives it its own error code. */
open class ConnectionError(message: String = "The connection to the server failed", cause: Throwable? = null) : IOException(message, cause)
