package com.melvero.mca.gvpclient.model.app

/**
 * A third-party app's channel as the global configuration's thirdParty section describes it, keyed by
 * its distributor: the app's name, the channel pid, the distribution partner and whether contents open
 * by direct link. The configuration carries no default url and no section placements, so those stay
 * empty unless set.
 */
data class ThirdPartyChannel(
    val distributor: String,
    val appName: String?,
    val channelPid: String?,
    val distributionPartner: String?,
    val directLink: Boolean,
    val defaultUrl: String? = null,
    val sections: ThirdPartySections = ThirdPartySections(),
)

/** The placement and its detail that a third-party app receives for the section a content was opened from. */
data class ThirdPartyPlacement(val placement: String, val detail: String)

/** A channel's placements by section; empty placements add no parameters to the url. */
data class ThirdPartySections(
    val recommendationsCarousel: ThirdPartyPlacement = ThirdPartyPlacement("", ""),
    val search: ThirdPartyPlacement = ThirdPartyPlacement("", ""),
    val editorsPick: ThirdPartyPlacement = ThirdPartyPlacement("", ""),
    val catchupChannel: ThirdPartyPlacement = ThirdPartyPlacement("", ""),
    val gridAndStripContents: ThirdPartyPlacement = ThirdPartyPlacement("", ""),
)

/** The apps told apart by their distributor's name. */
val ThirdPartyChannel.isSkyPlus: Boolean get() = distributor.contains("sky", ignoreCase = true)
val ThirdPartyChannel.isDisneyPlus: Boolean get() = distributor.contains("disney", ignoreCase = true)
val ThirdPartyChannel.isStarPlus: Boolean get() = distributor.contains("star", ignoreCase = true)
