package ds

import java.io.IOException

/** A data source error: there is no network. ApiException gives it its own error code. */
open class NoNetworkError(message: String = "There is no network", cause: Throwable? = null) : IOException(message, cause)
