package listener

/**
 * Told by NetworkImageView when it starts loading or drawing an image.
 */
interface ImageListener {
    fun onStart()
}
