/*
 * Registers the Koin bindings for the EPG and live channel data layer: one Room database
 * singleton, Room-backed local stores that all share it, qualified factories for remote and local
 * delegates, singleton EPG state holders, and repository factories built from these parts. Koin
 * resolves definitions lazily at get time, so the order of declarations here does not matter.
 * Types requested but not declared here, such as Context, AuthRepository, the
 * CoroutineModule.IO_DISPATCHER qualifier and the ConfigKeys keys, must be registered by another
 * module loaded into the same Koin application, or resolution throws when a binding that needs
 * them is first requested.
 */
package app.di3

import android.content.Context
import app.auth.AuthRepository
import app.datasource.LiveChannelSource
import app.datasource.LiveStreamDataSource
import app.datasource.PvrRecordingDataSource
import app.datasource.RestartTvSource
import app.datasource2.RoomEpgCommonDataSourceImpl
import app.datasource2.RoomLiveChannelDataSourceImpl
import app.datasource2.RoomLiveChannelDataSourceImpl2
import app.datasource2.RoomLiveChannelLastPlayedDataSourceImpl
import app.datasource2.RoomLiveScheduleDataSourceImpl
import app.datasource2.RoomLiveStreamsDataSourceImpl
import app.epg.delegates.ChannelVideoSource
import app.epg.delegates.EpgLocalRepositoryDelegate
import app.epg.delegates.EpgLocalRepositoryDelegateImpl
import delegates.EPGRemoteRepositoryDelegateImpl
import app.quadezo.EpgSource
import app.quadezo.LiveChannelRepositoryImpl
import app.livechannel2.LiveChannelLocalDelegateImpl
import app.livechannel2.LiveChannelRemoteDelegate
import app.livechannel2.LiveChannelRemoteDelegateImpl
import app.schedule.LiveScheduleCache
import app.schedule.LiveScheduleLocalDelegateImpl
import app.schedule.LiveScheduleRemoteDelegateImpl
import app.user.UserRepository
import app.usecase.user.GetLocalUserUseCase
import app.video.VideoSelector
import cache.local.EpgSyncState
import cache.local.EpgTypeStore
import cache.local.LiveChannelLocalDataSource
import cache.local.LiveChannelRepository
import cache.local.Marker
import cache.local.PvrRecordingCache
import cache.local.PvrRecordingScheduleLocalDataSource
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import epg2.EPGRepository
import epg2.EpgStateMachine
import epg2.EpgTimeSlots
import epg2.PersonalLiveChannelsStateMachine
import epg2.PersonalOrderStateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import livestream.repository.LiveStreamRepository
import livestream.repository.LiveStreamRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recording.PVRRecordingRepositoryImpl
import recording.RecordingRepository
import redirection.RedirectionURLRepository
import repository.schedule.LiveScheduleRepository
import repository.schedule.LiveScheduleRepositoryImpl
import session.usecases.SessionSupplier

object EpgModule : ModuleDefinition {

    @JvmField
    val epgScope = named("NAMED_EPG_SCOPE")

    /**
     * Private qualifiers keep each delegate binding apart from other bindings of the same
     * interface; the getters below let other modules request the same qualified bindings.
     */
    private val liveChannelNetworkDelegate = named("NAMED_LIVE_CHANNEL_NETWORK_DELEGATE")
    private val liveChannelLocalDelegate = named("NAMED_LIVE_CHANNEL_LOCAL_DELEGATE")
    private val liveScheduleNetworkDelegate = named("NAMED_LIVE_SCHEDULE_NETWORK_DELEGATE")
    private val liveScheduleLocalDelegate = named("NAMED_LIVE_SCHEDULE_LOCAL_DELEGATE")
    private val liveStreamNetworkDelegate = named("NAMED_LIVE_STREAM_NETWORK_DELEGATE")
    private val liveStreamLocalDelegate = named("NAMED_LIVE_STREAM_LOCAL_DELEGATE")
    private val epgNetworkDelegate = named("NAMED_EPG_NETWORK_DELEGATE")
    private val epgLocalDelegate = named("NAMED_EPG_LOCAL_DELEGATE")


    fun getLiveChannelNetworkDelegate(): Qualifier = liveChannelNetworkDelegate

    fun getLiveChannelLocalDelegate(): Qualifier = liveChannelLocalDelegate

    fun getLiveScheduleNetworkDelegate(): Qualifier = liveScheduleNetworkDelegate

    fun getLiveScheduleLocalDelegate(): Qualifier = liveScheduleLocalDelegate

    fun getEpgNetworkDelegate(): Qualifier = epgNetworkDelegate

    fun getEpgLocalDelegate(): Qualifier = epgLocalDelegate



    /**
     * Each call builds a new Module; the single definitions inside are created once per Koin
     * container on first request, not when the module loads.
     */
    override fun module(): Module = module {
        //<editor-fold desc="BD">
        single<EPGRoomDatabase> {
            EPGRoomDatabase.getInstance(androidContext = get<Context>())
        }

        // This scope lives as long as the Koin container; the EPG remote delegate and the schedule
        // repository both receive this same instance.
        single(qualifier = epgScope) { CoroutineScope(context = Dispatchers.Default) }

        // Every Room-backed store below receives the same EPGRoomDatabase singleton, so all of
        // them read and write one database.
        single<EpgSyncState> {
            RoomEpgCommonDataSourceImpl(roomDatabase = get(EPGRoomDatabase::class))
        }

        // This needs PvrRecordingScheduleLocalDataSource, which is declared below; lazy resolution
        // makes that order harmless.
        single<LiveChannelRepository> {
            RoomLiveChannelDataSourceImpl(
                roomDatabase = get(EPGRoomDatabase::class),
                pvrRecordings = get(PvrRecordingScheduleLocalDataSource::class)
            )
        }

        single<LiveChannelLocalDataSource> {
            RoomLiveChannelLastPlayedDataSourceImpl(roomDatabase = get(EPGRoomDatabase::class))
        }

        single<PvrRecordingScheduleLocalDataSource> {
            // As a single, this one PvrRecordingCache is shared by RoomLiveChannelDataSourceImpl
            // above and PVRRecordingRepositoryImpl below, so recordings cached by one are seen by
            // the other.
            PvrRecordingCache()
        }

        // The fully qualified name avoids a clash with the imported
        // repository.schedule.LiveScheduleRepository; the same applies to the LiveStreamRepository
        // below.
        single<cache.local.LiveScheduleRepository> {
            RoomLiveScheduleDataSourceImpl(
                roomDatabase = get(EPGRoomDatabase::class),
            )
        }

        single<cache.local.LiveStreamRepository> {
            RoomLiveStreamsDataSourceImpl(roomDatabase = get(EPGRoomDatabase::class))
        }

        single<Marker> {
            RoomLiveChannelDataSourceImpl2(roomDatabase = get(EPGRoomDatabase::class))
        }
        //</editor-fold>


        factory<LiveChannelRemoteDelegate>(qualifier = liveChannelNetworkDelegate) {
            // A factory, so each request builds a new remote delegate, but it still shares the
            // AuthRepository and sources registered elsewhere.
            LiveChannelRemoteDelegateImpl(
                liveChannelsNetworkDataSource = get(LiveChannelSource::class),
                epgNetworkDataSource = get(RestartTvSource::class),
                authenticationRepository = get(AuthRepository::class),
                getLocalUserUseCase = get(GetLocalUserUseCase::class),
            )
        }

        // The unqualified definition below forwards to this qualified one, so both return a new
        // LiveChannelLocalDelegateImpl on each request.
        factory<app.livechannel2.LiveChannelLocalDataSource>(qualifier = liveChannelLocalDelegate) {
            LiveChannelLocalDelegateImpl(ioDispatcher = get(CoroutineModule.IO_DISPATCHER))
        }
        // ActivityPlayerDelegate's live play analytics ask for it without the qualifier
        factory<app.livechannel2.LiveChannelLocalDataSource> { get(liveChannelLocalDelegate) }

        // This app.schedule.LiveScheduleRepository is a different type from
        // repository.schedule.LiveScheduleRepository bound further down and from
        // cache.local.LiveScheduleRepository above.
        factory<app.schedule.LiveScheduleRepository>(qualifier = liveScheduleNetworkDelegate) {
            LiveScheduleRemoteDelegateImpl()
        }

        factory<LiveScheduleCache>(qualifier = liveScheduleLocalDelegate) {
            LiveScheduleLocalDelegateImpl(ioDispatcher = get(CoroutineModule.IO_DISPATCHER))
        }

        // Each request builds a new delegate, but all of them launch into the one shared epgScope,
        // so their coroutines are not tied to a single delegate instance.
        factory<ChannelVideoSource>(qualifier = epgNetworkDelegate) {
            EPGRemoteRepositoryDelegateImpl(
                authenticationRepository = get(AuthRepository::class),
                getLocalSessionUseCase = get(SessionSupplier::class),
                epgNetworkDataSource = get(RestartTvSource::class),
                epgScope = get(qualifier = epgScope, clazz = CoroutineScope::class)
            )
        }

        factory<EpgLocalRepositoryDelegate>(qualifier = epgLocalDelegate) {
            EpgLocalRepositoryDelegateImpl()
        }

        //<editor-fold desc="EPG state managers">
        single { EpgTimeSlots() }

        // As singles, these state holders are shared by every repository that asks for them; for
        // example, each new LiveScheduleRepositoryImpl sees the same EpgStateMachine and the same
        // EpgTimeSlots.
        single { EpgStateMachine() }

        single { PersonalLiveChannelsStateMachine() }

        single { PersonalOrderStateMachine() }
        //</editor-fold>

        //<editor-fold desc="Repositories">
        factory<EpgSource> {
            // A factory, so LiveStreamRepositoryImpl, LiveScheduleRepositoryImpl and
            // PVRRecordingRepositoryImpl each get their own EpgSource instance.
            LiveChannelRepositoryImpl(userRepository = get(UserRepository::class))
        }
        factory<LiveStreamRepository> {
            // The fully qualified cache.local.LiveStreamRepository picks the Room streams
            // singleton as the local source, not the LiveStreamRepository interface that this
            // definition binds.
            LiveStreamRepositoryImpl(
                liveChannelRepository = get(EpgSource::class),
                redirectionURLRepository = get(RedirectionURLRepository::class),
                localDataSource = get(cache.local.LiveStreamRepository::class),
                networkDataSource = get(LiveStreamDataSource::class),
                videoNetworkSelector = get(VideoSelector::class),
                ioDispatcher = get(CoroutineModule.IO_DISPATCHER)
            )
        }
        factory<LiveScheduleRepository> {
            // The two ConfigKeys arguments are resolved by qualifier alone, and their types come
            // from the constructor parameters; epgScope likewise infers CoroutineScope.
            LiveScheduleRepositoryImpl(
                liveChannelRepository = get(EpgSource::class),
                epgUtilsConfiguration = get(EpgTimeSlots::class),
                epgStateMachine = get(EpgStateMachine::class),
                getCurrentTimestampInSeconds = get(ConfigKeys.currentTimestampKey),
                downloadByCommercialOffer = get(ConfigKeys.downloadByCommercialOfferEnabledKey),
                epgScope = get(qualifier = epgScope),
                ioDispatcher = get(CoroutineModule.IO_DISPATCHER)
            )
        }

        factory<RecordingRepository> {
            // The local source here is the same PvrRecordingCache singleton that the Room live
            // channel store uses.
            PVRRecordingRepositoryImpl(
                networkDataSource = get<PvrRecordingDataSource>(),
                localDataSource = get<PvrRecordingScheduleLocalDataSource>(),
                liveChannelRepository = get<EpgSource>(),
                ioDispatcher = get(CoroutineModule.IO_DISPATCHER),
            )
        }

        // This binds the concrete EPGRepository class itself; a new instance is built on each
        // request.
        factory<EPGRepository> {
            EPGRepository(
                ioDispatcher = get(CoroutineModule.IO_DISPATCHER),
                epgSessionLocalDataSource = get<EpgTypeStore>()
            )
        }
        //</editor-fold>
    }
}
