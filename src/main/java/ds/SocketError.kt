package ds

import java.io.IOException

/** A data source error: the socket to the server failed. ApiException gives it its own error code. */
open class SocketError(message: String = "The socket to the server failed", cause: Throwable? = null) : IOException(message, cause)
