package exception

import java.io.IOException

/** Thrown by the request interceptors: socket timeout. */
class GVPSocketTimeoutException(message: String = "Socket timeout") : IOException(message)
