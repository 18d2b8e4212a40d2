/*
 * Closed set of singleton actions on a download item; because the class is sealed, a when over it
 * can be exhaustive without an else branch.
 */
package com.melvero.mca.gvpclient.model.app

sealed class DownloadItemActions {

    object PAUSE : DownloadItemActions()
    object RESUME : DownloadItemActions()
    object PLAY : DownloadItemActions()
    object RENEW : DownloadItemActions()
    object REMOVE : DownloadItemActions()
    object RETRY : DownloadItemActions()
    object MYDOWNLOADS : DownloadItemActions()
    object DETAIL : DownloadItemActions()

}
