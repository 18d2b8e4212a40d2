/*
 * Click events from list items. A channel click carries two channel ids, and a staff or genre
 * click carries a name and the content id.
 */
package com.melvero.mca.go.common.widgets.layouts

sealed class ListItemClickEvent {
    data class OnChannelItemClicked(val providerChannelId: Long, val lxdChannelId: Long) :
        ListItemClickEvent()

    data class OnStaffItemClicked(val staff: String, val contentId: Long) : ListItemClickEvent()
    data class OnGenreItemClicked(val genre: String, val contentId: Long) : ListItemClickEvent()
}
