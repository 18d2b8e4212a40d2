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
import app.schedulers.Scheduler
import app.share2.ShareService
import app.tuple2.Tuples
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

/**
 * Unpacks the caller's six values by position, so callers must keep the order RemotePlayerFactory
 * expects. Scheduler and the plain Boolean are picked by qualifier. The Boolean needs one because
 * a bare Boolean type cannot tell one flag from another.
 */
internal val PlayerViewModelFactory = { scope: vz.a_2, params: sz.a_2 ->
  val injectedParams = params.a() as VarargHolder
  val activity = injectedParams.component1() as Activity
  val layout = injectedParams.component2() as RelativeLayout
  val item = injectedParams.component3() as PlayableItem
  val channels = injectedParams.component4() as List<LiveChannel>
  val breadcrumb = injectedParams.component5() as Breadcrumb
  val flag = injectedParams.component6() as Boolean
  PlayerViewModel(
      scope.g<PlayerSession>(PlayerSession::class, null, {
        // Repacks the values in the same order 1 to 6, because RemotePlayerFactory reads
        // component1 to component6 by position. Reordering them still compiles but breaks the
        // casts.
        Tuples.of(activity, layout, item, channels, breadcrumb, flag)
      }), 
      scope.g<ErrorAlertView>(ErrorAlertView::class, null, {
        // ActivityHolderFactory casts the first parameter to Activity, so the activity must be
        // passed here.
        sz.b_2.b(activity)
      }), 
      scope.g<PlayerAnalytics>(PlayerAnalytics::class, null, {
        // PlayerAnalytics is also built with the activity as its parameter.
        sz.b_2.b(activity)
      }), 
      scope.g<LiveChannelController>(LiveChannelController::class, null, null), 
      scope.g<VodPlayerCallbacks>(VodPlayerCallbacks::class, null, null), 
      scope.g<ShareService>(ShareService::class, null, {
        // ShareService receives the activity as its parameter.
        sz.b_2.b(activity)
      }), 
      scope.g<MetadataDialogHost>(MetadataDialogHost::class, null, {
        // MetadataDialogHost receives the activity as its parameter.
        sz.b_2.b(activity)
      }), 
      scope.g<SubscriptionManager>(SubscriptionManager::class, null, null), 
      scope.g<AudioManager>(AudioManager::class, null, null), 
      scope.g<VideoListHelper>(VideoListHelper::class, null, null), 
      scope.g<NorvaRenCheckUseCase>(NorvaRenCheckUseCase::class, null, null), 
      scope.g<GetLocalUserUseCase>(GetLocalUserUseCase::class, null, null), 
      scope.g<GetUserRightsUseCase>(GetUserRightsUseCase::class, null, null), 
      scope.g<GetUserPreferencesUseCase>(GetUserPreferencesUseCase::class, null, null), 
      scope.g<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.g<LogoutUseCase>(LogoutUseCase::class, null, null), 
      scope.g<BffContentPidUseCase>(BffContentPidUseCase::class, null, null), 
      scope.g<Scheduler>(Scheduler::class, CoroutineModule.rxIoSchedulerName, null), 
      scope.g<Boolean>(Boolean::class, AppModules.featureFlagQualifier, null), 
      scope.g<HomeZoneStateUseCase>(HomeZoneStateUseCase::class, null, null), 
      scope.g<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
