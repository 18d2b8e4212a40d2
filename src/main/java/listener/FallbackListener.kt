package listener

/**
 * Told by NetworkImageView when it starts showing its fallback placeholder and when the fallback is drawn.
 */
interface FallbackListener {
    fun onStart()
    fun onEnd()
}
