package listener

/**
 * Told by NetworkImageView when it starts loading or drawing an image.
 */
fun interface ImageListener {
    fun onStart()
}
