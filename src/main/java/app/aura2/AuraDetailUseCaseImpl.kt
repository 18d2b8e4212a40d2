/*
 * Turns a catalog item into an episode state by loading the user's rights on the I/O dispatcher,
 * running a purchase dialog flow over them, and mapping the dialog result to a state type. invoke
 * fetches rights from UserRepository, derives subscriptions from them, and hands both to
 * processContentRights. That method builds the dialog flow and the playable item from the same
 * rights list. A Playable result gets a second check through PlaybackAvailabilityResolver, which
 * is taken from Koin on first use.
 */
package app.aura2

import app.amazon.AmazonBundleActivator
import com.melvero.mca.go.common.usecases.PlaybackAvailability
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolver
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.playback.PlayableItemMapper
import app.state2.EpisodeItem
import app.state2.PlayableEpisodeInfo
import app.state2.PlayableEpisodeState
import app.state2.VodItemStateA
import app.state2.VodItemStateB
import app.state2.VodItemStateC
import org.koin.core.KoinComponent
import org.koin.core.get
import purchase.PurchaseDialogFlow
import purchase.PurchaseDialogResult
import app.user.UserRepository

class AuraDetailUseCaseImpl(private val ioDispatcher: CoroutineContext) : CatalogItemProcessor, KoinComponent {
  /**
   * The resolver is fetched from Koin only on first access; LazyThreadSafetyMode.NONE means that
   * first access is not synchronised.
   */
  private val rightsUseCaseLazy: Lazy<PlaybackAvailabilityResolver> = lazy(LazyThreadSafetyMode.NONE) { get() }

  private fun toContentDetail(playableItem: PlayableItem): EpisodeItem {
    // Only PlayableAvailability gives VodItemStateA; every other availability falls back to
    // PlayableEpisodeState.
    return if (this.rightsUseCase().resolve(playableItem = playableItem) == PlaybackAvailability.PlayableAvailability) {
      VodItemStateA(playableItem)
    } else {
      PlayableEpisodeState(playableItem)
    }
  }

  private fun rightsUseCase(): PlaybackAvailabilityResolver {
    return rightsUseCaseLazy.value
  }

  private suspend fun processContentRights(
    item: QuadezoGenericCatalogItem,
    userRights: Pair<List<UserRight>, List<Subscription>>,
  ): EpisodeItem {
    // The flow and the mapper get the same rights list, so the dialog outcome and the playable
    // item reflect the same rights.
    val flow = PurchaseDialogFlow(item, userRights.first)
    val playableItem = PlayableItemMapper.toPlayableItem(item, userRights.first)
    // The when lists every dialog result, so each outcome maps to exactly one state; Rent and Buy
    // are matched by type, the others as single values.
    return when (val buyRentDialogOld = flow.show()) {
      PurchaseDialogResult.Playable -> toContentDetail(playableItem)
      PurchaseDialogResult.Subscribe ->
        if (AmazonBundleActivator.isAmazonVodItem(item)) {
          PlayableEpisodeState(playableItem)
        } else {
          PlayableEpisodeInfo(
            playableItem,
          )
        }
      is PurchaseDialogResult.Rent -> VodItemStateB(playableItem)
      is PurchaseDialogResult.Buy -> VodItemStateC(playableItem)
      // Unavailable and Blocked end in the same state as a Playable item that the resolver
      // rejects.
      PurchaseDialogResult.Unavailable -> PlayableEpisodeState(playableItem)
      PurchaseDialogResult.Blocked -> PlayableEpisodeState(playableItem)
    }
  }

  override suspend fun invoke(item: QuadezoGenericCatalogItem, scope: CoroutineScope): EpisodeItem {
    // All repository work runs on ioDispatcher, and the caller suspends until the state is built.
    return withContext(ioDispatcher) {
      val rightsRepositoryConfig = get<UserRepository>()
      val userRights = rightsRepositoryConfig.getUserRightsOrEmpty()
      val subscriptions = userRights.toSubscriptions()
      processContentRights(item, Pair(userRights, subscriptions))
    }
  }
}
