package app.util

import app.debug.KoinProvider
import permission.PermissionManager

/**
 * The app's content hub. It holds the retry counts that the key values set for the UniAPI, player and
 * device requests (-1 while none is set).
 */
object ContentRepository {

    private val uniapiRetryCounter = RetryCounter()
    private val playerRetryCounter = RetryCounter()
    private val deviceRetryCounter = RetryCounter()

    @JvmStatic
    fun getUniapiRetryCounter(): RetryCounter = uniapiRetryCounter

    @JvmStatic
    fun getPlayerRetryCounter(): RetryCounter = playerRetryCounter

    @JvmStatic
    fun getDeviceRetryCounter(): RetryCounter = deviceRetryCounter

    /** The calendar, audio and location permission checks, from the app's Koin graph. */
    @JvmStatic
    fun getPermissionManager(): PermissionManager = KoinProvider.getKoin().get()
}

/** A retry count that the configuration sets and the requests read. */
class RetryCounter {
    private var count = -1

    fun setRetryCount(retryCount: Int) {
        count = retryCount
    }

    fun getRetryCount(): Int = count
}
