/*
 * Builds the EPG line-up as a single ordered item list. It first loads the hidden channels and
 * returns that failure at once if the load fails. Otherwise it reads each channel group on the
 * dispatcher, dropping hidden channels from every group, and feeds the groups to EpgLineUpBuilder
 * in a fixed order. The hiddenChannels field is shared state: each invoke overwrites it before the
 * group filters read it.
 */
package epg4

import app.epg3.EpgItem
import app.epg3.EpgLineUpBuilder
import app.epg3.describeLineUp
import app.error.ApiException
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.livechannel.GetLiveChannelsUseCase
import app.livechannel2.LiveChannelLocalDataSource
import app.log2.PayTvLogger
import app.tuple.Result
import app.tuple.Result.Companion.failure
import app.tuple.Result.Companion.success
import app.tuple.Result.Failure
import app.tuple.Result.Success
import com.melvero.mca.gvpclient.model.LiveChannelMode.SUBSCRIBED_NON_PLAYABLE
import com.melvero.mca.gvpclient.model.LiveChannelMode.SUBSCRIBED_PLAYABLE
import com.melvero.mca.gvpclient.model.LiveChannelStatus.EDITORIAL
import com.melvero.mca.gvpclient.model.LiveChannelStatus.MOST_VIEWED
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.isHidden
import com.melvero.mca.gvpclient.model.app.logPids
import com.melvero.mca.gvpclient.model.app.sortByDial
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class EpgChannelsUseCaseImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val getFavouriteLiveChannelsUseCase: GetLiveChannelsUseCase,
    private val getHiddenLiveChannelsUseCase: GetHiddenLiveChannelsUseCase,
    private val isLineUpOrderingEnabled: () -> Boolean,
    private val defaultChannelOrder: () -> Int,
    private val dispatcher: CoroutineContext,
) : EpgChannelsUseCase, KoinComponent {
    // Set from the hidden channels use case on each invoke
    private lateinit var hiddenChannels: List<LiveChannel>

    override suspend operator fun invoke(): Result<ApiException, List<EpgItem>> =
        getHiddenLiveChannelsUseCase()
            .also { result ->
                when (result) {
                    is Success -> {
                        // This must be stored before any group filter below calls
                        // isHidden(hiddenChannels).
                        hiddenChannels = result.value
                    }
                    is Failure -> {
                        // The also lambda is inline, so this returns from invoke itself and no
                        // channel groups are read.
                        return failure(result.error)
                    }
                }
            }
            .let {
                // All repository reads, filtering, logging and line-up building run on the
                // injected dispatcher.
                withContext(dispatcher) {
                    // allChannels gathers the groups built so far, and only the most-viewed filter
                    // reads it. For example, a channel that is both EDITORIAL and MOST_VIEWED
                    // appears only in the editorial group.
                    ArrayList<LiveChannel>().let { allChannels ->

                        val editorialLiveChannels =
                            (if (defaultChannelOrder() == 3)
                                liveChannelRepository
                                    .getChannelsByLiveStatus(liveChannelStatus = EDITORIAL)
                                    ?.filter { !it.isHidden(hiddenChannels) }
                                    ?.also { allChannels += it }
                            else emptyList<LiveChannel>())
                                .let {
                                    // Dial sorting applies only when line-up ordering is enabled.
                                    // A null repository result stays null. allChannels already
                                    // holds the unsorted list, which only matters for the contains
                                    // check.
                                    if (isLineUpOrderingEnabled()) it?.sortByDial() else it
                                }

                        // A null result from getFavoriteChannels adds nothing to allChannels and
                        // reaches the builder as the null last-played group.
                        val subscribedChannels = liveChannelRepository
                            .getFavoriteChannels()
                            ?.filter { !it.isHidden(hiddenChannels) }
                            ?.also {
                                allChannels += it
                            }

                        // Unlike the editorial and most-viewed groups, this group is always sorted
                        // by dial, whatever the ordering flag says.
                        val favouriteChannels = getFavouriteLiveChannelsUseCase()
                            .filter {
                                // Only SUBSCRIBED_PLAYABLE channels from the use case are kept.
                                it.mode == SUBSCRIBED_PLAYABLE &&
                                        !it.isHidden(hiddenChannels)
                            }
                            .sortByDial()
                            .also {
                                allChannels += it
                            }

                        // Like editorial, this group is loaded only when defaultChannelOrder()
                        // returns 3, and is otherwise an empty list.
                        val mostViewedChannels =
                            (if (defaultChannelOrder() == 3)
                                liveChannelRepository
                                    .getChannelsByLiveStatus(liveChannelStatus = MOST_VIEWED)
                                    ?.filter {
                                        // This is the only group checked against earlier groups,
                                        // using LiveChannel equality. The playable and
                                        // non-playable groups may still repeat channels from other
                                        // groups.
                                        !allChannels.contains(it) && !it.isHidden(hiddenChannels)
                                    }
                                    ?.also { allChannels += it }
                            else emptyList<LiveChannel>())
                                .let {
                                    if (isLineUpOrderingEnabled()) it?.sortByDial() else it
                                }


                        // getChannelsByMode returns a non-null list, so this group and the next
                        // need no safe calls.
                        val availableChannels = liveChannelRepository
                            .getChannelsByMode(SUBSCRIBED_PLAYABLE)
                            .filter { !it.isHidden(hiddenChannels) }
                            .also {
                                allChannels += it
                            }

                        // The non-playable group is never added to allChannels.
                        val unavailableChannels = liveChannelRepository
                            .getChannelsByMode(SUBSCRIBED_NON_PLAYABLE)
                            .filter { !it.isHidden(hiddenChannels) }

                        // Channel ids are logged group by group, and null groups are skipped.
                        PayTvLogger.instance.apply {
                            editorialLiveChannels?.logPids()
                            subscribedChannels?.logPids()
                            favouriteChannels.logPids()
                            mostViewedChannels?.logPids()
                            availableChannels.logPids()
                            unavailableChannels.logPids()
                        }

                        // The order of the add calls sets the order of the sections handed to the
                        // builder. Nullable groups are passed as they are.
                        EpgLineUpBuilder()
                            .addEditorial(editorialLiveChannels)
                            .addLastPlayed(subscribedChannels)
                            .addFavourite(favouriteChannels)
                            .addMostPlayed(mostViewedChannels)
                            .addPlayable(availableChannels)
                            .addNonPlayable(unavailableChannels)
                            .getItems()
                            .apply {
                                // describeLineUp is called for its side effect only; apply returns
                                // the item list unchanged.
                                describeLineUp()
                            }
                    }
                }.let {
                    // This step always succeeds; the only failure path is the hidden-channel load
                    // above.
                    success(it)
                }
            }
}
