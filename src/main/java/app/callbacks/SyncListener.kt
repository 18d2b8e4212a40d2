/*
 * Callback contract for sync start, integer progress updates, and finish.
 */
package app.callbacks

interface SyncListener {
    fun onStart()
    fun onProgress(value: Int)
    fun onFinish()
}
