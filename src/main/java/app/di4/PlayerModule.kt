package app.di4

import app.SessionFacade
import app.connectivity2.RelatedItemsUseCase
import app.player2.DelayedTrigger
import app.player2.SettingsObserver
import app.player2.StickyStateReceiver
import app.player3.PlayerFragment
import app.playback.MediaUrlResolver
import app.playback.SubscriptionManager
import app.playback.VideoSourceMapper
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import playback2.PlaybackRepository
import playback2.PlaybackRepositoryImpl
import player.usecases.BingeWatchingChecker
import player.usecases.BingeWatchingFlag
import player.usecases.ChannelVideosUseCase
import player.usecases.DefaultVideoSelector
import player.usecases.GetSelectedLiveStreamByIndexUseCase
import player.usecases.LineUpFetcher
import player.usecases.LivePlayableVideosUseCase
import player.usecases.LiveScheduleUseCase
import player.usecases.LiveVideosSource
import player.usecases.MediaUrlFetcher
import player.usecases.PlaybackLineUpUseCase
import player.usecases.PlaybackResolutionUseCase
import player.usecases.PlayableItemUseCase
import player.usecases.PlayerStartStateUseCase
import player.usecases.ResumeItemLoader
import player.usecases.SaveLastPlayedChannel
import player.usecases.UpdateResumeDataUseCase
import player.usecases.VideoSelector
import io.reactivex.subjects.Subject

/**
 * Each constant is a qualifier that the factories pass to scope.get to pick one of several bindings
 * of the same type. The three Subject subjects, for example, differ only by their qualifier.
 */
object PlayerModule : ModuleProvider {

  @JvmField
  val playerScope: StringQualifier = named("NAMED_PLAYER_SCOPE")

  @JvmField
  val liveRemote: StringQualifier = named("NAMED_LIVE_PLAYER_REMOTE")

  @JvmField
  val vodRemote: StringQualifier = named("NAMED_VOD_PLAYER_REMOTE")

  @JvmField
  val liveLocal: StringQualifier = named("NAMED_LIVE_PLAYER_LOCAL")

  @JvmField
  val vodLocal: StringQualifier = named("NAMED_VOD_PLAYER_LOCAL")

  @JvmField
  val liveController: StringQualifier = named("NAMED_LIVE_PLAYER_CONTROLLER")

  @JvmField
  val vodController: StringQualifier = named("NAMED_VOD_PLAYER_CONTROLLER")

  // The three Subject definitions share a type, so these names are the only way to tell them
  // apart when injecting.
  @JvmField
  val playerStateSubject: StringQualifier = named("NAMED_PLAYER_STATE_SUBJECT")

  @JvmField
  val progressStateSubject: StringQualifier = named("NAMED_PROGRESS_STATE_SUBJECT")

  @JvmField
  val errorStateSubject: StringQualifier = named("NAMED_ERROR_STATE_SUBJECT")

  // Definitions live inside one scope block; the factories below are its scoped/viewModel lambdas
  override fun module(): Module = module(false, false, {
    // Every definition below lives in this playerScope block, so its instances are resolved
    // against that scope.
    scope(playerScope) {
      // FeatureModule's scope body holds the player's scoped definitions: the activity holder, the
      // player coroutine scope (under playerScope), the remote and local live/VOD delegates and
      // controllers, the VOD session, the view model and its playback state.
      FeatureModule(this)
    }
  })

    /**
     * Every definition here is a factory, so nothing in this module is kept as a singleton.
     */
    val mosbyModule = module {
        scope(named<PlayerFragment>()) {
        }

        factory { StickyStateReceiver() }

        factory { SettingsObserver() }

        factory { SubscriptionManager() }

        factory { DelayedTrigger() }

        // Each qualifier resolves to a fresh Subject on every get, so two classes asking for
        // the same name do not share one instance.
        factory<Subject<Any>>(playerStateSubject) { io.reactivex.subjects.BehaviorSubject.create() }

        factory<Subject<Any>>(progressStateSubject) { io.reactivex.subjects.BehaviorSubject.create() }

        factory<Subject<Any>>(errorStateSubject) { io.reactivex.subjects.BehaviorSubject.create() }

        factory(definition = PlayableItemUseCaseFactory)

        factory(definition = ResumeItemLoaderFactory)

        factory(definition = UpdateResumeDataUseCaseFactory)

        factory(definition = BingeWatchingCheckerFactory)

        factory(definition = PlaybackResolutionUseCaseFactory)

        factory(definition = MediaUrlFetcherFactory)

        // The media URLs and heartbeats of the playback service, at the instance's heartbeat interval.
        factory<PlaybackRepository> {
            PlaybackRepositoryImpl(get(), get(), { SessionFacade.updateConfig().toString() }, get(CoroutineModule.ioContextName))
        }

        factory(definition = PlayerStartStateUseCaseFactory)

        factory(definition = GetSelectedLiveStreamByIndexUseCaseFactory)

        factory(definition = SaveLastPlayedChannelFactory)

        factory(definition = LivePlayableVideosUseCaseFactory)

        factory(definition = LiveVideosSourceFactory)

        factory(definition = ChannelVideosUseCaseFactory)

        factory(definition = StateFactory)

        factory(definition = LineUpFetcherFactory)

        factory(definition = PlaybackLineUpUseCaseFactory)

        factory(definition = RelatedItemsUseCaseFactory)

        factory(definition = RemotePlayableItemUseCaseFactory)

        factory(definition = CanControlRemoteContentFactory)

        factory(definition = BingeWatchingFlagFactory)

        factory(definition = DefaultVideoSelectorFactory)

        // VideoSelector is the bandwidth-limited selector (VideoSelectorFactory).
        factory(definition = VideoSelectorFactory)

        factory(definition = MediaUrlResolverFactory)

        factory(definition = VideoSourceMapperFactory)
    }
}
