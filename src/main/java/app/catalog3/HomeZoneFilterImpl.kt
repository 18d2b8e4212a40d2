/*
 * Produces a copy of a BFFItem whose button and bar flags, season episodes and related entries
 * reflect the home zone result. The extension chains four private passes, each copying the
 * previous result. Every pass only narrows flags with &&, so a flag false on input stays false. An
 * item counts as accessible when it is not home blocked or the result is AT_HOME.
 */
package app.catalog3

import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

class HomeZoneFilterImpl : HomeZoneFilter {
    override fun BFFItem.applyHomeZone(homeZoneResult: HomeZoneResult): BFFItem {
        var homeBloquedItem = copy()
        homeBloquedItem = applyButtonsVisibility(homeBloquedItem, homeZoneResult)
        homeBloquedItem = applyBarsVisibility(homeBloquedItem, homeZoneResult)
        homeBloquedItem = applySeasonVisibility(homeBloquedItem, homeZoneResult)
        homeBloquedItem = applyRelatedVisibility(homeBloquedItem, homeZoneResult)
        return homeBloquedItem
    }

    /**
     * Play and live channel buttons stay visible only when accessible, and unlock only when
     * already flagged, not accessible and no subscribe button shows. Example: home blocked, not
     * AT_HOME, subscribe hidden gives play false and unlock unchanged.
     */
    private fun applyButtonsVisibility(item: BFFItem, homeZoneResult: HomeZoneResult): BFFItem {
        return item.copy(
            buttons = item.buttons.copy(
                isPlayVisible = item.buttons.isPlayVisible && isAccessibleAtHome(
                    item,
                    homeZoneResult
                ),
                isPlayLiveChannelVisible = item.buttons.isPlayLiveChannelVisible && isAccessibleAtHome(
                    item,
                    homeZoneResult
                ),
                isHomeBlockUnlockVisible = item.buttons.isHomeBlockUnlockVisible &&
                        !isAccessibleAtHome(item, homeZoneResult) && !hasSubscribeButton(item),
            )
        )
    }

    /**
     * Runs the button pass on each episode using the episode's own home block flag; a null season
     * or episode list leaves relevantSeason null.
     */
    private fun applySeasonVisibility(item: BFFItem, homeZoneResult: HomeZoneResult): BFFItem {
        val newEpisodes = item.relevantSeason?.episodes?.toMutableList()?.apply {
            replaceAll { episode -> applyButtonsVisibility(episode, homeZoneResult) }
        }

        return item.copy(
            relevantSeason = newEpisodes?.let { item.relevantSeason?.copy(episodes = it) },
        )
    }

    private fun applyRelatedVisibility(item: BFFItem, homeZoneResult: HomeZoneResult): BFFItem {
        val newRelateds = item.related.toMutableList().apply {
            replaceAll { related -> applyRelatedBlock(related, homeZoneResult) }
        }

        return item.copy(
            related = newRelateds,
        )
    }

    /**
     * A related entry keeps its home block flag only while the result is not AT_HOME, ignoring the
     * parent item's flag.
     */
    private fun applyRelatedBlock(related: BFFRelated, homeZoneResult: HomeZoneResult): BFFRelated {
        return related.copy(
            isHomeBlocked = related.isHomeBlocked && homeZoneResult != HomeZoneResult.AT_HOME
        )
    }

    /**
     * The home block error bar needs an inaccessible item and no blackout, TVOD, subscribe-only or
     * subscribe error bar; catalog expiration needs access.
     */
    private fun applyBarsVisibility(
        item: BFFItem,
        homeZoneResult: HomeZoneResult
    ): BFFItem {
        return item.copy(
            bars = item.bars.copy(
                isHomeBlockErrorVisible = item.bars.isHomeBlockErrorVisible &&
                        !isAccessibleAtHome(item, homeZoneResult) && !hasBlockingBars(item),
                isCatalogExpirationVisible = item.bars.isCatalogExpirationVisible &&
                        isAccessibleAtHome(item, homeZoneResult),
            )
        )
    }

    private fun hasBlockingBars(item: BFFItem): Boolean {
        return (item.bars.isBlackoutVisible || item.bars.isBlockTvodVisible ||
                item.bars.isSubscribeOnlyVisible || item.bars.isSubscribeErrorVisible)
    }

    private fun hasSubscribeButton(item: BFFItem): Boolean {
        return item.buttons.isSubscribeVisible
    }

    private fun isAccessibleAtHome(item: BFFItem, homeZoneResult: HomeZoneResult): Boolean {
        return !item.isHomeBlocked || homeZoneResult == HomeZoneResult.AT_HOME
    }

}
