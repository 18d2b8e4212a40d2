/*
 * Resolves a live schedule entry to a channel state. invoke first asks the injected EpgSource for
 * the channel by id and maps its mode directly. If that returns null, getLiveChannelInfo loads the
 * channel through an EpgSource resolved from Koin, fetches the user's rights, and sets the
 * channel's mode before mapping it. toLiveChannelInfo is the one place where a LiveChannelMode
 * becomes a state class.
 */
package app.aura2

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.some
import app.quadezo.EpgSource
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.app.computeChannelMode
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import app.SessionFacade
import app.state2.EmptyChannelState
import app.state2.LiveChannelItem
import app.state2.LiveChannelStateA
import app.state2.LiveChannelStateB
import app.state2.LiveChannelStateC
import app.state2.LiveChannelStateD
import org.koin.core.KoinComponent
import org.koin.core.get
import app.usecase.user.GetLocalUserUseCase
import app.user.UserRepository
import app.user.UserRightsResult

class AuraLiveDetailUseCaseImpl(
  private val liveChannelRepository: EpgSource,
  private val getLocalUserUseCase: GetLocalUserUseCase,
) : AuraLiveDetailUseCase, KoinComponent {
  private suspend fun getLiveChannel(liveSchedule: LiveSchedule): Option<LiveChannel> {
    // This local resolves an EpgSource from Koin and shadows the constructor field of the same
    // name.
    val liveChannelRepository = get<EpgSource>()
    // The fold turns the failure branch into an empty Option and wraps a loaded channel in some.
    return liveChannelRepository.getLiveChannel(liveSchedule.channelId)
      .fold({ Option.empty() }, { it.some() })
  }

  // Falls back to an empty state when the channel or the user's subscriptions cannot be loaded.
  private suspend fun getLiveChannelInfo(liveSchedule: LiveSchedule): LiveChannelItem {
    // Subscriptions are requested only when a channel was found, and the channel's mode is set on
    // that object in place before it is mapped.
    return this.getLiveChannel(liveSchedule).flatMap { channel ->
      getUserSubscriptions().map { subscriptions ->
        if (this.getLocalUserUseCase.invoke()
          .let { item ->
            item != null && SessionFacade.isChannelMapEnabled() &&
              !channel.isValidForUserChannelMap(item.channelMap, item.channelMapFilter)
          }
        ) {
          channel.mode = LiveChannelMode.NONE
        } else {
          channel.computeChannelMode(subscriptions = subscriptions)
        }
        toLiveChannelInfo(liveChannel = channel)
      }
    }.getOrElse { EmptyChannelState }
  }

  private suspend fun getUserSubscriptions(): Option<List<Subscription>> {
    val rightsRepository = get<UserRepository>()
    // A Failure becomes an empty Option, which makes the whole lookup end in EmptyChannelState.
    return when (val remote = rightsRepository.getUserRights()) {
      is UserRightsResult.Failure -> Option.empty()
      is UserRightsResult.Success -> remote.userRights.toSubscriptions().some()
    }
  }

  /**
   * For example, NON_SUBSCRIBED maps to LiveChannelStateA, and any mode not listed here maps to
   * LiveChannelStateB.
   */
  private fun toLiveChannelInfo(liveChannel: LiveChannel): LiveChannelItem = when (liveChannel.mode) {
    LiveChannelMode.NONE -> LiveChannelStateD(liveChannel)
    LiveChannelMode.NON_SUBSCRIBED -> LiveChannelStateA(liveChannel)
    LiveChannelMode.SUBSCRIBED_NON_PLAYABLE -> LiveChannelStateC(liveChannel)
    else -> LiveChannelStateB(liveChannel)
  }

  override suspend fun invoke(liveSchedule: LiveSchedule): LiveChannelItem {
    // A channel found here is mapped with the mode it already carries, and no recompute takes
    // place; only a null result takes the fallback path.
    return liveChannelRepository.let { epgSource: EpgSource ->
      epgSource.selectLiveChannelById(channelId = liveSchedule.channelId)
    }?.let(this::toLiveChannelInfo) ?: getLiveChannelInfo(liveSchedule)
  }
}
