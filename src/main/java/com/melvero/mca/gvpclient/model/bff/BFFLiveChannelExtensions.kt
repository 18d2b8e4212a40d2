/*
 * Converts a BFFLiveChannel into a LiveChannel, parsing the pid for its id; a missing title
 * becomes "" and missing numbers become 0L.
 */
@file:JvmName("BFFLiveChannelKt")

package com.melvero.mca.gvpclient.model.bff

import app.util.parsePid
import com.melvero.mca.gvpclient.model.app.LiveChannel

fun BFFLiveChannel.toLiveChannel(): LiveChannel {
    return LiveChannel(
            pid = pid,
            _id = pid.parsePid(),
            name = title ?: "",
            channelNumber = channelNumber ?: 0L,
            epgId = epgLiveChannelReferenceId ?: 0L,
            logoImageURL = image?.url
    )
}
