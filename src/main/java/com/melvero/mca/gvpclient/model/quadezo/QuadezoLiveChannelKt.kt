/*
 * Converts Quadezo live-channel records, singly or as a list, into the app's LiveChannel model.
 * Each conversion reads the current device type and the supported device types from Koin, then
 * passes both to the attribute checks that set the playback, start-over, restart, PVR and
 * maximum-quality values. Missing attributes, relations or images fall back to false, empty lists
 * or HD rather than null.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.type.QualityType
import app.login.InjectionQualifiers
import kotlin.jvm.functions.Function0
import app.debug.KoinProvider
import app.util.parsePid

/**
 * Maps each element in order, one output per input, so an empty list gives an empty list; because
 * every element goes through the single-item mapper, the two Koin lookups repeat once per channel.
 */
fun List<QuadezoLiveChannel>.toLiveChannel(): List<LiveChannel> {
    val channels = mutableListOf<LiveChannel>()
    for (item in this) {
        channels.add(item.toLiveChannel())
    }
    return channels
}

fun QuadezoLiveChannel.toLiveChannel(): LiveChannel {
    // Current device type and the supported device types come from the root dependency scope
    val deviceIOS = KoinProvider.getKoin()
        .get<() -> String>(Function0::class, InjectionQualifiers.deviceTypeQualifier, null).invoke()
    val deviceTypes = KoinProvider.getKoin()
        .get<() -> List<String>>(Function0::class, InjectionQualifiers.deviceTypesQualifier, null).invoke()
    // Images are converted once so the logo and icon URLs below come from the same result, and
    // both stay null when the channel has no images.
    val images = _images?.toImages()
    // Some fields are fixed rather than read: mode is always NONE, isPlayback always true, files a
    // new empty mutable list and managedPackages empty. Each of the last three flags is true when
    // either its fast-forward or its rewind flag is set, so start-over with only rewind disabled
    // still gives isStoverDisactivated true.
    return LiveChannel(
        pid = parsePid(pid),
        quadezoPid = pid,
        epgLiveChannelReferenceId = _epgLiveChannelReferenceId,
        name = _name.orEmpty(),
        title = title.orEmpty(),
        callLetter = _callLetter.orEmpty(),
        channelNumber = _channelNumber,
        description = description,
        providerChannel = _providerChannel,
        lxdChannel = _lxdChannel,
        distributorId = _distributorId,
        defaultLanguageOrder = _defaultLanguageOrders,
        mode = LiveChannelMode.NONE,
        isRequiredPin = attributes?.getRequiresPin() ?: false,
        isPlayback = true,
        isPlaybackAllowed = attributes?.isPlayback(deviceIOS, deviceTypes) ?: false,
        dvr = _dvr,
        advancedCDNServices = _advancedCDNServices,
        isStartOver = attributes?.isStartOver(deviceIOS, deviceTypes) ?: false,
        requiredSTB = attributes?.isRestartTV(deviceIOS, deviceTypes) ?: false,
        isUserPlayback = attributes?.isPVRManagable(deviceIOS, deviceTypes) ?: false,
        isCatchup = attributes?.isPVRPlayback(deviceIOS, deviceTypes) ?: false,
        deviceTypesIsPlaybackAsString = attributes?.getDeviceTypesIsPlaybackAsString().orEmpty(),
        deviceTypesIsStartOverEnabledAsString = attributes?.getDeviceTypesIsStartOverEnabledAsString().orEmpty(),
        files = mutableListOf(),
        mediaIDs = relations?.getMediaIDs() ?: emptyList(),
        managedPackageIDs = relations?.mediaPids ?: emptyList(),
        managedPackages = emptyList(),
        subscriptionIDs = relations?.getSubscriptionIDs() ?: emptyList(),
        imageLogoUrl = images?.logoImageUrl,
        imageIconUrl = images?.iconImageUrl,
        channelMaps = attributes?.channelMaps ?: emptyList(),
        commercialOffers = attributes?.commercialOffer ?: emptyList(),
        channelMapNumber = attributes?.channelMapNumber ?: emptyList(),
        maxQuality = attributes?.getMaxQuality(deviceIOS, deviceTypes) ?: QualityType.HD,
        cdnBuffer = _cdnBuffer,
        uxReference = _uxReference,
        isHomeBlocked = _isHomeBlocked,
        isLatencyKey = _isLatencyKey,
        isStoverDisactivated = _isStoverFfwdDisabled || _isStoverRwdDisabled,
        isCpvrDisactivated = _isCpvrFfwdDisabled || _isCpvrRwdDisabled,
        isCatchupDisable = _isCatchupFfwdDisabled || _isCatchupRwdDisabled
    )
}
