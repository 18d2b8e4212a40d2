package com.melvero.mca.gvpclient.model.entities

import com.melvero.mca.gvpclient.model.interfaces.ChannelItem

/**
 * A read-only ChannelItem. Only channelImageUrl may be null, and it is returned unchanged.
 */
class DistributorEntity(private val id: Long,
                        private val title: String,
                        private val callLetter: String,
                        private val channelImageUrl: String?) : ChannelItem {

    override fun getId(): Long = id

    override fun getTitle(): String = title

    override fun getCallLetter(): String = callLetter

    override fun getChannelImageUrl(): String? = channelImageUrl
}
