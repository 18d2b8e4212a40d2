/*
 * Navigation requests a playback screen can make: close it, close all, open an item by id, or open
 * something externally.
 */
package app.detail.actions2

import com.melvero.mca.gvpclient.model.bff.BFFItem

interface PlaybackActions {
    fun dismiss()
    fun dismissAll()
    fun openContentById(id: Long, selected: BFFItem?)
    fun openExternal(pid: String, deeplink: String?)
}
