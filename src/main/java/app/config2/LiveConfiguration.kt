/*
 * Contract for asynchronously deciding whether live TV is enabled.
 */
package app.config2

interface LiveConfiguration {
    suspend fun isLiveEnabled(): Boolean
}
