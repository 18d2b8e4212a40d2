/*
 * Extends player actions with lifecycle, mute and screen-mode calls, of which only isActive and
 * reset are not suspending.
 */
package player.control

interface ExtendedPlayerControls: PlayerActions {

    fun isActive(): Boolean

    fun reset()

    suspend fun prepare()

    suspend fun resume()

    suspend fun restart()

    suspend fun mute()

    suspend fun unmute()

    suspend fun setPlayerEmbeddedScreenMode()

    suspend fun setPlayerFullScreenMode()

}
