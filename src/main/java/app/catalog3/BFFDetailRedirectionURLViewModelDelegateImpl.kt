/*
 * Refreshes playback redirect URLs whenever the detail data state changes. Live-series items are
 * converted to a live channel and sent to the live-channel redirect use case. Other items resolve
 * a PlayableItem from movie or series state and go to the VOD use case. Both use cases are fetched
 * from Koin on first use. The work is launched in the given scope, which is also passed to each
 * use case.
 */
package app.catalog3

import app.detail2.DetailState
import app.detail2.getBffItem
import app.log2.PayTvLogger
import app.usecases.LiveChannelsRedirectUseCase
import app.usecases.VodRedirectedUrlUseCase
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.isLiveSeriesType
import com.melvero.mca.gvpclient.model.bff.toLiveChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class BFFDetailRedirectionURLViewModelDelegateImpl(
  private val scope: CoroutineScope
) : VodDataStateListener, KoinComponent {

  /**
   * LazyThreadSafetyMode.NONE resolves without locking, so first access should happen on a single
   * thread.
   */
  private val playbackUseCase: VodRedirectedUrlUseCase by lazy(LazyThreadSafetyMode.NONE) {
    getKoin()
      .get<VodRedirectedUrlUseCase>(VodRedirectedUrlUseCase::class, null, null)
  }

  private val redirectUseCase: LiveChannelsRedirectUseCase by lazy(LazyThreadSafetyMode.NONE) {
    getKoin()
      .get<LiveChannelsRedirectUseCase>(LiveChannelsRedirectUseCase::class, null, null)
  }

  override fun updateRedirectedURL(vodDataState: DetailState) {
    PayTvLogger.info { "Data state changed" }
    scope.launch {
      when {
        // A null BFF item is not treated as a live series and falls to the VOD branch.
        vodDataState.getBffItem()?.isLiveSeriesType() == true -> {
          PayTvLogger.info { "Refresh URL for replay" }
          vodDataState.getBffItem()?.toLiveChannel()?.let {
            redirectUseCase.updateRedirectedUrls(listOf(it), scope)
          }
        }
        else -> {
          PayTvLogger.info { "Refresh URL for vod" }
          // A null result, for example a hidden play button or a state that is not a success
          // state, skips the refresh.
          resolvePlayableItem(vodDataState)?.let { playableItem ->
            playbackUseCase.updateRedirectedUrlAsync(playableItem, scope)
          }
        }
      }
    }
  }

  // Only hands out a playable item when the matching play button is visible.
  private fun resolvePlayableItem(vodDataState: DetailState): PlayableItem? =
    when (vodDataState) {
      is DetailState.SuccessMovieDataState ->
        if (vodDataState.movieItem.buttons.isPlayVisible) vodDataState.playableItem else null
      is DetailState.SuccessSeriesDataState ->
        if (vodDataState.relevantEpisodeItem?.buttons?.isPlayRelevantVisible == true) vodDataState.relevantEpisodePlayableItem else null
      else -> null
    }

}
