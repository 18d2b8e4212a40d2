/*
 * Adds a casting check and cast start and stop hooks to player actions.
 */
package player.control

interface CastPlayerActions : PlayerActions {

    fun isCasting(): Boolean

    suspend fun onCastStarted()

    suspend fun onCastStopped()

}
