package app.util

import app.auth.AuthRepository
import app.config.ConfigurationRepository
import app.debug.KoinProvider
import app.di3.CoroutineModule
import app.genres.GenreRepository
import app.instanceparameter.InstanceParameterRepository
import app.pricing.PricingRepository
import app.profiles.ProfileRepository
import app.res.ResultListener
import app.resume.ResumeRepository
import app.user.UserRepository
import cache.local.GenreStore
import cache.local.Resettable
import cache.local.VersionedIdStore
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.UserService
import cache.local.UserLocalDataSource
import distributor.DistributorRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livestream.repository.LiveStreamRepository
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import repository.schedule.LiveScheduleRepository
import org.koin.core.qualifier.named
import permission.PermissionManager
import producers.CompanyProducerRepository
import recording.RecordingRepository
import repository.home.HomeRepository
import services.repository.ServicesRepository
import session.usecases.SessionSupplier

/**
 * The app's content hub. It holds the retry counts that the key values set for the UniAPI, player and
 * device requests (-1 while none is set).
 */
object ContentRepository {

    private val uniapiRetryCounter = RetryCounter()
    private val playerRetryCounter = RetryCounter()
    private val deviceRetryCounter = RetryCounter()

    @JvmStatic
    fun getUniapiRetryCounter(): RetryCounter = uniapiRetryCounter

    @JvmStatic
    fun getPlayerRetryCounter(): RetryCounter = playerRetryCounter

    @JvmStatic
    fun getDeviceRetryCounter(): RetryCounter = deviceRetryCounter

    /** The calendar, audio and location permission checks, from the app's Koin graph. */
    @JvmStatic
    fun getPermissionManager(): PermissionManager = KoinProvider.getKoin().get()

    /** The default coroutine scope of the data layer (app.di3.CoroutineModule). */
    @JvmStatic
    fun getDefaultCoroutineScope(): CoroutineScope = KoinProvider.getKoin().get(CoroutineModule.defaultScopeName)

    /** The hub itself, for the Java callers that go through an instance. */
    @JvmStatic
    fun getInstance(): ContentRepository = this

    /** Loads the current user once and hands it (null when there is none) to the listener. */
    fun loadUser(listener: ResultListener<User?>) = userRepository().requestUser(listener)

    /** The user's data (UserRepository), as the settings screens ask for it. */
    @JvmStatic
    fun getUserProvider(): UserRepository = userRepository()

    /** The current session (SessionSupplier), from the app's Koin graph. */
    @JvmStatic
    fun getSessionProvider(): SessionSupplier = KoinProvider.getKoin().get()

    // The session's data holders that the session clean-up (app/res/GVPClient.kt) resets, from the Koin graph.
    fun authRepository(): AuthRepository = KoinProvider.getKoin().get()
    fun detailCache(): CompanyProducerRepository = KoinProvider.getKoin().get()
    fun homeCache(): HomeRepository = KoinProvider.getKoin().get()
    fun itemCache(): GenreStore = KoinProvider.getKoin().get()
    fun listCache(): Resettable = KoinProvider.getKoin().get()
    fun playerCache(): DistributorRepository = KoinProvider.getKoin().get()
    fun searchCache(): GenreRepository = KoinProvider.getKoin().get()
    fun trackingCache(): RecordingRepository = KoinProvider.getKoin().get()

    /** The local guide (cache.local.LiveScheduleRepository) for callers that take callbacks. */
    @JvmStatic
    fun getEpg(): EpgContent = EpgContent(KoinProvider.getKoin().get())
    fun playbackCache(): ResumeRepository = KoinProvider.getKoin().get()
    fun channelCache(): VersionedIdStore = KoinProvider.getKoin().get(named("NAMED_HIDDEN_CHANNELS_MEMORY_DATA_SOURCE"))
    fun profileRepository(): ProfileRepository = KoinProvider.getKoin().get()
    fun ratingCache(): ConfigurationRepository = KoinProvider.getKoin().get()
    fun settingsCache(): InstanceParameterRepository = KoinProvider.getKoin().get()
    fun subscriptionCache(): ServicesRepository = KoinProvider.getKoin().get()
    fun offersCache(): PricingRepository = KoinProvider.getKoin().get()
    fun favoritesCache(): VersionedIdStore = KoinProvider.getKoin().get(named("NAMED_FAVORITE_CHANNELS_MEMORY_DATA_SOURCE"))
    fun userRepository(): UserRepository = KoinProvider.getKoin().get()

    // The callback entry points of the Java screens (ContentLoader, ChannelNavigator, ...), handed on
    // to the user and live-schedule repositories.

    private fun liveSchedules(): LiveScheduleRepository = KoinProvider.getKoin().get()

    /** The user, to the listener (null when there is none), observed in the given scope. */
    fun getUser(listener: ResultListener<User?>, scope: CoroutineScope) =
        userRepository().observeUser(listener, scope)

    /** The programme on the channel now. */
    fun getLiveSchedule(channelId: Long, listener: ResultListener<LiveSchedule?>, scope: CoroutineScope) =
        liveSchedules().loadCurrentProgram(channelId, listener, scope)

    /** The channel's programmes from the given time on. */
    fun getLiveSchedules(channelId: Long, startTime: Long, listener: ResultListener<List<LiveSchedule>>, scope: CoroutineScope) =
        liveSchedules().loadSchedulesForRange(channelId, startTime, listener, scope)

    /** The programmes of all channels between the two times. */
    fun loadLiveSchedules(startTime: Long, endTime: Long, listener: ResultListener<List<LiveSchedule>>, scope: CoroutineScope) =
        liveSchedules().loadFilteredSchedules(emptyList(), startTime, endTime, listener, scope)

    /** The programme on the channel at the given time, asked of the network. */
    fun getLiveScheduleAt(channelId: Long, time: Long, callback: ResultCallback2<LiveSchedule>, scope: CoroutineScope) {
        scope.launch {
            when (val result = liveSchedules().getCurrentSchedule(channelId, time)) {
                is Result.Success -> callback.onResult(result.value)
                is Result.Failure -> callback.onError(result.value)
            }
        }
    }

    // The repositories that the live detail (app/detail2/LiveDetailFragment) and the notification helper
    // (app/notification/NotificationHelper) ask for by these names, from the Koin graph.

    /** The network recordings: their rights, conflicts and change listeners. */
    @JvmStatic
    fun getPlaybackStatusManager(): RecordingRepository = KoinProvider.getKoin().get()

    /** The network recordings, where a programme's recording is looked up. */
    @JvmStatic
    fun getPvrRepository(): RecordingRepository = getPlaybackStatusManager()

    @JvmStatic
    fun getStreamRepository(): LiveStreamRepository = KoinProvider.getKoin().get()

    @JvmStatic
    fun getLiveScheduleRepository(): LiveScheduleRepository = liveSchedules()

    @JvmStatic
    fun getScheduleRepository(): LiveScheduleRepository = liveSchedules()

    @JvmStatic
    fun getUserRepository(): UserRepository = userRepository()

    /** The user's rights live in the user repository. */
    @JvmStatic
    fun getRightsSource(): UserRepository = userRepository()

    @JvmStatic
    fun getCurrentUserSource(): UserRepository = userRepository()

    @JvmStatic
    fun getChannelRepository(): ChannelContent =
        ChannelContent(KoinProvider.getKoin().get(), KoinProvider.getKoin().get(), userRepository())

    /** The user's rights, read, dropped and fetched again by the Java screens (SubscriptionDetailFragment). */
    @JvmStatic
    fun getUserRightsRepository(): UserRightsRepository =
        UserRightsRepository(userRepository(), KoinProvider.getKoin().get<UserLocalDataSource>(), getDefaultCoroutineScope())

    /** The user's services, loaded for the Java screens (SubscriptionDetailFragment). */
    @JvmStatic
    fun getUserServicesRepository(): UserServicesRepository = UserServicesRepository(userRepository())
}

/** A retry count that the configuration sets and the requests read. */
class RetryCounter {
    private var count = -1

    fun setRetryCount(retryCount: Int) {
        count = retryCount
    }

    fun getRetryCount(): Int = count
}

/**
 * The user's rights through UserRepository: to a listener, dropped from the local store (the next
 * read then asks the network) and fetched again in the given scope.
 */
class UserRightsRepository(
    private val users: UserRepository,
    private val store: UserLocalDataSource,
    private val scope: CoroutineScope
) {
    fun getUserRights(listener: ResultListener<List<UserRight>>) = users.requestUserRights(listener)

    fun clear() = store.setUserRights(emptyList())

    fun refresh() {
        scope.launch { users.getUserRightsOrEmpty() }
    }
}

/** The user's services through UserRepository, loaded in the caller's scope; a failure goes to onError. */
class UserServicesRepository(private val users: UserRepository) {
    fun loadUserServices(callback: @JvmSuppressWildcards ResultCallback2<List<UserService>>, scope: CoroutineScope) {
        scope.launch {
            users.getUserServices().fold({ callback.onError(it) }, { callback.onResult(it) })
        }
    }
}
