/*
 * Loads home sections either from the network or from localDataSource, choosing by comparing the
 * store's version with a user timestamp check. Network results lose expired contents and empty
 * sections, are saved with the timestamp that triggered the fetch, and a single LIVE_NOW section
 * among them also becomes the store's liveSection. A failed network fetch falls back to the cached
 * sections. Separately, getLiveSection polls once a minute: checkLocalData refetches featured
 * sections when the stored live schedules look stale, and the stored liveSection is then emitted.
 */
package repository.home

import app.datasource.HomeSectionDataSource
import app.error.ApiException
import app.usecase.user.UserTimestampUseCase
import app.tuple.toEither
import app.user.EpisodeResult
import arrow.core.Either
import cache.local.HomeSectionsStore
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.getContentOnTime
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.logLiveChannelsInfo
import com.melvero.mca.gvpclient.model.app.removeExpiredContents
import com.melvero.mca.gvpclient.model.type.SectionType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

/**
 * ioDispatcher is used only by checkLocalData and getNetworkHomeSections, and both lambdas are
 * re-invoked on every use, so time and timestamp types are read fresh each call.
 */
class HomeRepositoryImpl(
    private val networkDataSource: HomeSectionDataSource,
    private val localDataSource: HomeSectionsStore,
    private val userTimestampUseCase: UserTimestampUseCase,
    private val getCurrentTimestampInSeconds: () -> Long,
    private val getHomeCacheTimestamps: () -> List<UserTimestampType>,
    private val ioDispatcher: CoroutineContext
) : HomeRepository, KoinComponent {

    override suspend fun getHomeSections(): Either<ApiException, List<CategorySection>> =
        checkUserTimestamps()

    /**
     * Cold and endless: each collector runs its own loop and first waits a full minute, so nothing
     * is emitted at start; it stops only when the collector is cancelled during delay or emit.
     */
    override fun getLiveSection(): Flow<CategorySection> = flow {
        val tryStoreUpdateDelay = 60_000L
        while (true) {
            delay(tryStoreUpdateDelay)
            // checkLocalData switches to ioDispatcher internally and returns before emit, keeping
            // the emission in the collector's context as flow requires.
            checkLocalData()

            // Emit the live section
            localDataSource.liveSection?.let { section ->
                emit(section)
            }
        }
    }

    /**
     * Walks the live contents in order and stops at the first one that needs a refetch, so at most
     * one featured fetch runs per call; its result is ignored, and a failed fetch leaves
     * liveSection unchanged.
     */
    suspend fun checkLocalData() {
        withContext(ioDispatcher) {
            localDataSource.liveSection?.let { liveSection ->
                liveSection.logLiveChannelsInfo()
                val len = liveSection.contents.size
                for (i in 0 until len) {
                    val live = liveSection.contents[i]
                    if (live.liveSchedules.isEmpty()) {
                        getLiveHomeSection()
                        break
                    }
                    // Read per content, so items later in the loop see a slightly later time.
                    val currentTimestamp = getCurrentTimestampInSeconds()
                    val onTime = live.liveSchedules.getContentOnTime(currentTimestamp)
                    val index = live.liveSchedules.indexOf(onTime)
                    // The entry from getContentOnTime must also be found in the list; a null or
                    // missing entry triggers a refetch.
                    if (onTime == null || index < 0) {
                        getLiveHomeSection()
                        break
                    } else if (index == live.liveSchedules.size - 1) {
                        // Refresh when the last scheduled programme ends within a minute
                        if (onTime.endTime - currentTimestamp <= 60) {
                            // Example: endTime 1000 with now 950 gives 50, which is at most 60, so
                            // it refreshes; now 930 gives 70 and the loop continues.
                            getLiveHomeSection()
                            break
                        }
                    }
                }
            } ?: getLiveHomeSection()
        }
    }

    private suspend fun checkUserTimestamps(): Either<ApiException, List<CategorySection>> {

        val timestampList = getHomeCacheTimestamps.invoke()

        return when (val timestampResult = userTimestampUseCase.checkUserTimestampByTypes(
            compareTimestamp = localDataSource.version,
            types = timestampList.toTypedArray()
        )) {
            is EpisodeResult.Updated -> getNetworkSectionsOnChange(timestampResult.timestamp)
            // On ErrorResult, cache wins whenever it has sections; otherwise a fetch stores them
            // with timestamp 0.
            EpisodeResult.ErrorResult -> getSectionsWhenUnchanged()
            is EpisodeResult.Unchanged -> getSectionsWhenCached(timestampResult.timestamp)
        }
    }

    private suspend fun getNetworkSectionsOnChange(timestamp: Long): Either<ApiException, List<CategorySection>> =
        getNetworkHomeSections(timestamp)

    private suspend fun getSectionsWhenUnchanged(): Either<ApiException, List<CategorySection>> {
        val sections: List<CategorySection> = getCachedSections()
        return if (sections.isEmpty()) {
            getNetworkHomeSections()
        } else {
            Either.right(sections)
        }
    }

    private suspend fun getSectionsWhenCached(timestamp: Long): Either<ApiException, List<CategorySection>> {
        val sections: List<CategorySection> = getCachedSections()
        return if (sections.isEmpty()) {
            getNetworkHomeSections(timestamp)
        } else {
            // Unchanged version alone is not enough; a non-fresh store forces a refetch with the
            // reported timestamp.
            if (localDataSource.isFresh) Either.right(sections)
            else getNetworkHomeSections(timestamp)
        }
    }

    /**
     * Fetches featured sections rather than home sections and only ever updates liveSection, never
     * the stored home sections.
     */
    private suspend fun getLiveHomeSection(): Either<ApiException, CategorySection> {

        networkDataSource.fetchFeaturedSections().toEither().let { res ->
            when (res) {
                is Either.Right -> {
                    val sections: List<CategorySection> = res.b
                    return if (sections.isEmpty()) {
                        Either.left(ApiException("There is no LIVE_NOW section"))
                    } else {
                        // A list with no LIVE_NOW section, or with more than one, also becomes
                        // Left.
                        val liveSection = sections.singleOrNull { it.type == SectionType.LIVE_NOW }
                            ?: return Either.left(ApiException("There is no LIVE_NOW section"))
                        liveSection.log()
                        localDataSource.liveSection = liveSection
                        Either.Right(liveSection)
                    }
                }

                is Either.Left -> return res
            }
        }
    }

    /**
     * Applies the same expiry and empty filtering as the network path, and runs on the caller's
     * context.
     */
    private fun getCachedSections(): List<CategorySection> =
        localDataSource.getHomeSections().removeExpiredContents()
            .filter { it.contents.isNotEmpty() }

    private suspend fun getNetworkHomeSections(timestamp: Long = 0): Either<ApiException, List<CategorySection>> {
        return withContext(ioDispatcher) {
            networkDataSource.fetchHomeSections().toEither().run {
                when (this) {
                    is Either.Right -> {
                        b.removeExpiredContents()
                            .filter { it.contents.isNotEmpty() }
                            .also { sections ->
                                localDataSource.putHomeSections(timestamp, sections)
                                // Without exactly one LIVE_NOW section, the previous liveSection
                                // is kept.
                                sections.singleOrNull { it.type == SectionType.LIVE_NOW }?.let {
                                    localDataSource.liveSection = it
                                }
                            }.let { Either.right(it) }
                    }

                    is Either.Left -> {
                        // The error is kept so it can be returned when the cache is empty too;
                        // fallback sections are not written back.
                        val error = a
                        // Fall back to the cached sections when the network request fails
                        getCachedSections().run {
                            if (isNotEmpty()) Either.right(this)
                            else Either.left(error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates entirely to the store, from which both the home sections and liveSection are read.
     */
    override fun reset() {
        localDataSource.reset()
    }
}
