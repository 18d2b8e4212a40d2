/*
 * Builds the channel line-up for the player as a flat list of LineUpItem entries grouped by type.
 * Each invoke first loads the hidden channels. Then, on the dispatcher, it gathers editorial,
 * last-played, favourite, most-played and all repository channels in that order, drops hidden ones
 * and appends each group tagged with its LineUpItemType. Editorial and most-played groups only
 * appear when defaultChannelOrder returns 3, and isLineUpOrderingEnabled decides whether those two
 * groups are re-sorted by dial.
 */
package player.usecases

import app.error.ApiException
import app.quadezo.EpgSource
import app.livechannel.GetFavouriteLiveChannelsUseCase
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.livechannel.GetLastPlayedLiveChannelsUseCase
import app.log2.PayTvLogger
import app.tuple.Result
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.addFavoriteLiveChannels
import com.melvero.mca.gvpclient.model.app.isHidden
import com.melvero.mca.gvpclient.model.app.logPids
import com.melvero.mca.gvpclient.model.app.sortByDial
import kotlinx.coroutines.withContext

internal class LineUpChannelsUseCaseImpl(private val liveChannelRepository: EpgSource, getFavouriteLiveChannelsWithProgramsUseCase: GetFavouriteLiveChannelsUseCase, getLastPlayedLiveChannelsWithProgramsUseCase: GetLastPlayedLiveChannelsUseCase, getHiddenLiveChannelsUseCase: GetHiddenLiveChannelsUseCase, private val isLineUpOrderingEnabled: () -> Boolean, private val defaultChannelOrder: () -> Int) :
    BaseUseCase(), LineUpFetcher {
    private val favouriteChannelsUseCase: GetFavouriteLiveChannelsUseCase = getFavouriteLiveChannelsWithProgramsUseCase
    private val lastPlayedChannelsUseCase: GetLastPlayedLiveChannelsUseCase = getLastPlayedLiveChannelsWithProgramsUseCase
    private val hiddenChannelsUseCase: GetHiddenLiveChannelsUseCase
    /**
     * Assigned at the start of every invoke and read by the filters inside the dispatcher block,
     * so it must be set before that block runs.
     */
    private lateinit var hiddenChannels: List<LiveChannel>
    init {
        hiddenChannelsUseCase = getHiddenLiveChannelsUseCase
    }
    override suspend fun invoke(): List<LineUpItem> {
        // A failed lookup hides nothing: the list becomes empty and every channel passes the
        // isHidden filters.
        val hiddenChannelsResult: Result<ApiException, List<LiveChannel>> = hiddenChannelsUseCase.invoke()
        when (hiddenChannelsResult) {
            is Result.Failure -> hiddenChannels = emptyList()
            is Result.Success -> hiddenChannels = hiddenChannelsResult.value
        }
        // Collects each group's channels as they are gathered; the most-played filter reads it to
        // skip channels already taken by the editorial, last-played or favourite groups.
        val LineupOrderedChannels: MutableList<LiveChannel> = ArrayList<LiveChannel>()

        return withContext(dispatcher){
            // Null when the repository returns no editorial list, and an empty list when
            // defaultChannelOrder returns anything but 3, for example 2.
            val editorialChannels: List<LiveChannel>? =
                if (defaultChannelOrder.invoke() == 3)
                    liveChannelRepository.getChannelsByStatus(LiveChannelStatus.EDITORIAL)?.filter { !it.isHidden(hiddenChannels) }
                        ?.let {  LineupOrderedChannels.addAll(it)
                         it }
                else emptyList()

            // Unlike the editorial and most-played groups, last-played and favourite channels must
            // also be SUBSCRIBED_PLAYABLE to be kept.
            val lastPlayedChannels: List<LiveChannel> =   lastPlayedChannelsUseCase.invoke().filter {  it.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE && !it.isHidden(hiddenChannels) }
                .also { LineupOrderedChannels.addAll(it) }

            val favouriteChannels: List<LiveChannel> = favouriteChannelsUseCase.invoke().filter { it.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE && !it.isHidden(hiddenChannels) }
                .also { LineupOrderedChannels.addAll(it) }

            // Skips channels already collected, using contains and so LiveChannel equality; a
            // channel that is both editorial and most viewed is listed once, as EDITORIAL.
            val mostPlayedChannels = (if(defaultChannelOrder.invoke()== 3) liveChannelRepository.getChannelsByStatus(LiveChannelStatus.MOST_VIEWED)
                ?.filter { !(LineupOrderedChannels.contains(it)) && !it.isHidden(hiddenChannels)
            }?.also { LineupOrderedChannels.addAll(it) } else emptyList())

            // Every non-hidden repository channel, kept in repository order and never checked
            // against earlier groups, so a favourite also appears again as PLAYABLE.
            val playableChannels: List<LiveChannel> = liveChannelRepository.getAllChannels().filter{
                !it.isHidden(hiddenChannels)
            }.also { LineupOrderedChannels.addAll(it) }

            val lineUpItems: MutableList<LineUpItem> = ArrayList<LineUpItem>()

            // With ordering disabled the editorial list keeps the repository's order; a null list
            // stays null and adds no items.
            val sortedEditorialChannels = if (isLineUpOrderingEnabled()) {
                if (editorialChannels != null) {
                    editorialChannels.sortByDial()
                } else {
                    null
                }
            } else {
                editorialChannels
            }

            sortedEditorialChannels?.forEach {
                lineUpItems.add(LineUpItem(it, false, false, LineUpItemType.EDITORIAL))
            }
            PayTvLogger.i { "LineUpChannels Editorial: " + sortedEditorialChannels?.logPids() }

            // The last-played and favourite groups are sorted by dial whatever
            // isLineUpOrderingEnabled returns.
            val sortedLastPlayedChannels = lastPlayedChannels.sortByDial()

            sortedLastPlayedChannels.forEach {
                lineUpItems.add(LineUpItem(it, false, false, LineUpItemType.LAST_PLAYED))
            }
            PayTvLogger.i { "LineUpChannels LastPlayed: " + sortedLastPlayedChannels.logPids() }

            val sortedFavouriteChannels = favouriteChannels.sortByDial()

            sortedFavouriteChannels.forEach {
                lineUpItems.add(LineUpItem(it, false, false, LineUpItemType.FAVOURITE))
            }
            PayTvLogger.i { "LineUpChannels Favourites: " + sortedFavouriteChannels.logPids() }

            val sortedMostPlayedChannels = if (isLineUpOrderingEnabled()) {
                if (mostPlayedChannels != null) {
                    mostPlayedChannels.sortByDial()
                } else {
                    null
                }
            } else {
                mostPlayedChannels
            }

            sortedMostPlayedChannels?.forEach {
                lineUpItems.add(LineUpItem(it, false, false, LineUpItemType.MOST_PLAYED))
            }
            PayTvLogger.i { "LineUpChannels MostPlayed: " + sortedMostPlayedChannels?.logPids() }

            // Items end up in group order: editorial, last played, favourites, most played, then
            // playable.
            playableChannels.forEach {
                lineUpItems.add(LineUpItem(it, false, false, LineUpItemType.PLAYABLE))
            }
            PayTvLogger.i { "LineUpChannels Playable: " + playableChannels.logPids() }

            // Runs after all groups are in place and receives the filtered but unsorted favourites
            // list.
            lineUpItems.addFavoriteLiveChannels(favouriteChannels)

            return@withContext lineUpItems

        }

    }
}
