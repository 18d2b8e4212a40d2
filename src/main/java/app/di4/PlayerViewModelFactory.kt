package app.di4

import android.app.Activity
import android.media.AudioManager
import android.widget.RelativeLayout
import app.breadcrumb.Breadcrumb
import app.extensions.VideoListHelper
import app.detail.usecase.BffContentPidUseCase
import app.metadata.MetadataDialogHost
import app.player.state.PlayerSession
import app.player.viewmodel.PlayerViewModel
import app.player.vod.VodPlayerCallbacks
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.SubscriptionManager
import io.reactivex.Scheduler
import app.share2.ShareService
import app.tuple2.of
import app.tuple2.VarargHolder
import app.connectivity2.GetUserRightsUseCase
import app.usecase.user.GetLocalUserUseCase
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import player.live.LiveChannelController
import player.usecases.BingeWatchingFlag
import player.usecases.NorvaRenCheckUseCase
import user.GetUserPreferencesUseCase
import user.LogoutUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Unpacks the caller's six values by position, so callers must keep the order PlayerSessionFactory
 * expects. Scheduler and the plain Boolean are picked by qualifier. The Boolean needs one because
 * a bare Boolean type cannot tell one flag from another.
 */
internal val PlayerViewModelFactory = { scope: Scope, params: DefinitionParameters ->
  val injectedParams = params.component1() as VarargHolder
  val activity = injectedParams.component1() as Activity
  val layout = injectedParams.component2() as RelativeLayout
  val item = injectedParams.component3() as PlayableItem
  val channels = injectedParams.component4() as List<LiveChannel>
  val breadcrumb = injectedParams.component5() as Breadcrumb
  val flag = injectedParams.component6() as Boolean
  PlayerViewModel(
      scope.get<PlayerSession>(PlayerSession::class, null, {
        // Repacks the values in the same order 1 to 6, because PlayerSessionFactory reads
        // component1 to component6 by position. Reordering them still compiles but breaks the
        // casts.
        of(activity, layout, item, channels, breadcrumb, flag)
      }), 
      scope.get<ErrorAlertView>(ErrorAlertView::class, null, {
        // ErrorAlertViewFactory casts the first parameter to Activity, so the activity must be
        // passed here.
        parametersOf(activity)
      }), 
      scope.get<PlayerAnalytics>(PlayerAnalytics::class, null, {
        // PlayerAnalytics is also built with the activity as its parameter.
        parametersOf(activity)
      }), 
      scope.get<LiveChannelController>(LiveChannelController::class, null, null), 
      scope.get<VodPlayerCallbacks>(VodPlayerCallbacks::class, null, null), 
      scope.get<ShareService>(ShareService::class, null, {
        // ShareService receives the activity as its parameter.
        parametersOf(activity)
      }), 
      scope.get<MetadataDialogHost>(MetadataDialogHost::class, null, {
        // MetadataDialogHost receives the activity as its parameter.
        parametersOf(activity)
      }), 
      scope.get<SubscriptionManager>(SubscriptionManager::class, null, null), 
      scope.get<AudioManager>(AudioManager::class, null, null), 
      scope.get<VideoListHelper>(VideoListHelper::class, null, null), 
      scope.get<NorvaRenCheckUseCase>(NorvaRenCheckUseCase::class, null, null), 
      scope.get<GetLocalUserUseCase>(GetLocalUserUseCase::class, null, null), 
      scope.get<GetUserRightsUseCase>(GetUserRightsUseCase::class, null, null), 
      scope.get<GetUserPreferencesUseCase>(GetUserPreferencesUseCase::class, null, null), 
      scope.get<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.get<LogoutUseCase>(LogoutUseCase::class, null, null), 
      scope.get<BffContentPidUseCase>(BffContentPidUseCase::class, null, null), 
      scope.get<Scheduler>(Scheduler::class, CoroutineModule.rxIoSchedulerName, null), 
      scope.get<Boolean>(Boolean::class, AppModules.featureFlagQualifier, null), 
      scope.get<HomeZoneStateUseCase>(HomeZoneStateUseCase::class, null, null), 
      scope.get<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
