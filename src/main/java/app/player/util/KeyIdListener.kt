/*
 * Callback pair that receives either an extracted key id or a failure.
 */
package app.player.util

internal interface KeyIdListener {
    fun onKeyId(keyId: String)
    fun onError()
}
