package app.res

/**
 * The timeouts values that we need to include on the client connection
 *
 * @property connectTimeout      The connect timeout
 * @property writeTimeout      The write timeout
 * @property readTimeout      The read timeout
 * @property retryCount  Retry policy count to retry
 */
data class TimeoutsConfiguration(
    val connectTimeout: Int,
    val writeTimeout: Int,
    val readTimeout: Int,
    val retryCount: Int
) {
    fun connectTimeout(): Int = connectTimeout

    fun readTimeout(): Int = readTimeout

    fun writeTimeout(): Int = writeTimeout

    fun connect(): Int = connectTimeout

    fun read(): Int = readTimeout

    fun write(): Int = writeTimeout
}
