/*
 * Lets callers push download progress into a view and dismiss it.
 */
package app.downloads4

interface DownloadStateView {
    fun onProgressUpdated(state: String, progress: Int, myDownloads: Boolean)
    fun dismiss()
    fun getTagName(): String
}
