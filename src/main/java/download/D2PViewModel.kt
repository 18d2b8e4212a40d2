/*
 * Relays download actions from the UI to a DownloadRepository and keeps no state of its own. Each
 * action method wraps one repository call in BaseViewModel's launch, so the caller gets no value
 * back from the repository.
 */
package download

import app.downloads.DownloadRepository
import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.Job
import viewmodel.BaseViewModel

class D2PViewModel internal constructor(private val downloadRepository: DownloadRepository) : BaseViewModel() {

    fun onRemove(id: Long, deleteFiles: Boolean = true) = launch {
        downloadRepository.onRemove(id, deleteFiles)
    }

    fun onRenewLicense(id: Long) = launch {
        downloadRepository.pauseItem(id)
    }

    fun onResumeItems(resume: Boolean = true) = launch {
        downloadRepository.onResumeItems(resume)
    }


    fun onRetry(id: Long) = launch {
        downloadRepository.retryItem(id)
    }


    /**
     * Calls the repository directly rather than inside launch, so it runs on the caller's thread.
     */
    fun getDownloadedItems(): List<PlayableItem> {
        return downloadRepository.getItems()
    }

    fun onPausedItems() = launch {
        downloadRepository.onPauseItems()
    }

    fun onQueue(item: PlayableItem): Job = launch {
        downloadRepository.updateItem(item)
    }

}
