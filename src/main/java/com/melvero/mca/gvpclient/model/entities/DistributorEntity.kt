/*
 * Adapts a plain id, title, call letter and optional image URL to the ChannelItem interface, so it
 * can be used wherever channels are expected.
 */
package com.melvero.mca.gvpclient.model.entities

import com.melvero.mca.gvpclient.model.interfaces.ChannelItem

class DistributorEntity(override var id: Long,
                        private val title: String,
                        private val callLetter: String,
                        private val channelImageUrl: String?) : ChannelItem {

    override fun getChannelTitle(): String = title

    /**
     * Always returns null rather than true or false, so callers must handle null.
     */
    override fun isHomeBlocked(): Boolean? = null

    override fun getCallLetter(): String = callLetter

    override fun getChannelImageUrl(): String? = channelImageUrl
}
