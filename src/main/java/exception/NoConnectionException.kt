package exception

import java.io.IOException

/** Thrown by the request interceptors: no network connection. */
class NoConnectionException(message: String = "No network connection") : IOException(message)
