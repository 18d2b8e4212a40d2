/*
 * Supplies VideoSelector as BandwidthLimitedVideoSelectorImpl from one type-resolved dependency
 * and the binding under bandwidthLimitQualityQualifier.
 */
package app.di4

import player.usecases.BandwidthLimitedVideoSelectorImpl
import player.usecases.VideoSelector
import org.koin.core.definition.Definition

internal val VideoSelectorFactory: Definition<VideoSelector> = {
    BandwidthLimitedVideoSelectorImpl(
        get(),
        get(bandwidthLimitQualityQualifier)
    )
}
