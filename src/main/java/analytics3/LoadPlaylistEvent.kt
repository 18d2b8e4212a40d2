/*
 * Holds a channel pid, a detail flag and a breadcrumb as data.
 */
package analytics3

import app.breadcrumb.Breadcrumb

data class LoadPlaylistEvent(
        val channelPid: String,
        val isDetail: Boolean,
        val breadcrumb: Breadcrumb
)
