package exception

import java.io.IOException

/** Thrown by the request interceptors: maximum number of retries reached. */
class MaxRetriesConnectionException(message: String = "Maximum number of retries reached") : IOException(message)
