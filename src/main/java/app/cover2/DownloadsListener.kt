/*
 * Callbacks for the downloads list; the adapter passes the listener to each cover and calls
 * onEmptyButtonClicked from the footer button.
 */
package app.cover2

import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.PlayableItem

interface DownloadsListener {
    fun onItemClicked(item: PlayableItem, absoluteRowIndex: Int, contentType: AnalyticsContentType)
    fun onItemAdded(item: PlayableItem)
    fun onItemRemoved(item: PlayableItem)
    fun onEmptyButtonClicked()
}
