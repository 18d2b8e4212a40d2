/*
 * Joins the store, resume/pause, Activatable and active-state contracts for PlayableItem
 * downloads, and adds refresh and user-change hooks.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

internal interface DownloadRepository : ItemCollectionStore<PlayableItem>, ResumeItemsSource, Activatable, ActiveStateSource {

    suspend fun refresh()
    suspend fun onUserChanged(userId: Long)
}
