/*
 * Receives an item id with its chosen action, or notice of dismissal.
 */
package app.downloads4

import com.melvero.mca.gvpclient.model.app.DownloadItemActions

interface DownloadDialogListener {
    fun onActionRequested(itemId: Long, actionId: DownloadItemActions)
    fun onDialogDismissed()
}
