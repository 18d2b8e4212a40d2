/*
 * Declares pause and resume of all items; resume counts as user-initiated by default.
 */
package app.downloads

interface ResumeItemsSource {

    suspend fun onResumeItems(byUser: Boolean = true)

    suspend fun onPauseItems()
}
