// The live channel helpers joined to the built Java model (QuadezoLiveChannel.compactChannel and the
// fields it fills); QuadezoLiveChannelKt.kt, written against a newer model, stays beside it out of the build.
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.type.QualityType

/**
 * Maps each item in order, one channel per input; an empty list gives an empty list.
 */
fun List<QuadezoLiveChannel>.toLiveChannel(): List<LiveChannel> = map { it.toLiveChannel() }

/**
 * Compacts the catalogue channel (id, images, device-type flags, quality, subscriptions) and copies
 * it into the app model.
 */
fun QuadezoLiveChannel.toLiveChannel(): LiveChannel {
    QuadezoLiveChannel.compactChannel(this)
    return LiveChannel(
        epgVersion = epgVersion,
        _id = id,
        pid = pid.orEmpty(),
        epgId = epgId.toLong(),
        name = name.orEmpty(),
        _title = title.orEmpty(),
        _callLetter = callLetter.orEmpty(),
        channelNumber = channelNumber,
        description = description,
        providerChannel = providerChannel,
        lxdChannel = lxdChannel,
        distributorId = distributorId,
        defaultLanguageOrders = defaultLanguageOrders,
        requiresPin = requiresPin,
        isActive = isActive,
        isPlayback = isPlayback,
        isDvr = isDvr,
        isAdvancedCDNServices = isAdvancedCDNServices,
        isStartOver = isStartOver,
        isRestartTV = isRestartTV,
        isPVRManagable = isPVRManagable,
        isPVRPlayback = isPVRPlayback,
        deviceTypesIsPlayback = deviceTypesIsPlayback,
        deviceTypesIsStartOver = deviceTypesIsStartOver,
        mediaIds = relations.getMediaIDs(),
        mediaPids = relations?.mediaPids ?: emptyList(),
        subscriptions = subscriptions ?: emptyList(),
        logoImageURL = logoImageURL,
        iconImageURL = iconImageURL,
        channelMaps = channelMaps?.split(",")?.filter { it.isNotEmpty() } ?: emptyList(),
        maxQuality = QualityType.fromInt(QuadezoQualityType.fromString(maxQualityStr).getIntValue())
    )
}
