/*
 * Builds the screen state for a series detail by choosing one episode, fetching it, attaching its
 * related contents and then resolving its playback state. The episode is the user's current
 * episode of the series when one is recorded, otherwise the first numbered episode of the first
 * season that has episodes. invoke drives the flow. Both fetch helpers return Option, so a failed
 * episode fetch or a failed related-content lookup falls back to a SeriesEpisodeState holding only
 * the series name. loadPlayableItem turns the callback-based QuadezoContentResolver into a suspend
 * call, mapping each listener callback to one EpisodeItem subtype.
 */
package app.aura2

import app.detail.DetailRepository
import app.extensions.parseToLong
import app.log2.PayTvLogger
import app.playback.PlayableItemMapper
import app.relatedcontent.RelatedContentsRepository
import app.state2.EpisodeItem
import app.state2.VodItemStateC
import app.state2.PlayableEpisodeInfo
import app.state2.PlayableEpisodeState
import app.state2.VodItemStateA
import app.state2.SeriesEpisodeState
import app.state2.VodItemStateB
import app.user.UserRepository
import app.user2.UserContentManager
import app.util.QueryParams
import app.tuple.Result
import app.tuple.valueOrNull
import arrow.core.None
import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.toOption
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.go.common.usecases.PlayableContentListener
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.Episode
import com.melvero.mca.gvpclient.model.Season
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.RelatedContent
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Episodes come from the injected detailRepository, while the related contents repository, content
 * resolver and user repository are looked up through Koin.
 */
internal class SeriesDetailUseCaseImpl(
    private val detailRepository: DetailRepository
) : AuraDetailUseCase, KoinComponent {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so each Koin lookup runs on first access without
     * synchronisation.
     */
    private val catalogRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<RelatedContentsRepository>() }
    private val commonUseCaseLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<QuadezoContentResolver>() }

        /**
         * Keeps only the first episode returned for the id. An empty list and a Failure both give
         * None, and the failure is only logged.
         */
        private suspend fun getEpisode(episodeId: Long): Option<QuadezoGenericCatalogItem> =
            when (val result =  detailRepository.getEpisodes( episodeId)) {
                is Result.Success -> {

                    result.value.let { episodes ->
                        PayTvLogger.d(
                        "getEpisode:",episodeId
                    )
                    // toOption turns a null from firstOrNull into None.
                    episodes.firstOrNull().toOption()}


                }

                is Result.Failure ->{
                    result.error.let { error -> PayTvLogger.d(result, error.message) }



                    None}

            }

        /**
         * Queries related contents for this one episode pid. When valueOrNull yields null,
         * toOption gives None, and invoke falls back to the series-only state even though the
         * episode itself loaded.
         */
        private suspend fun getEpisodeRelatedContents(episode: QuadezoGenericCatalogItem): Option<List<RelatedContent>> {
            PayTvLogger.d("getEpisodeRelatedContents:")
            return getCatalogRepository().getContentRelatedInfo(arrayListOf(episode.pid)).valueOrNull().toOption()
        }



    private fun getCommonUseCase() = commonUseCaseLazy.value
    private fun getCatalogRepository() = catalogRepositoryLazy.value


    /**
     * Returns the Quadezo id of the episode to show and the series name: the user's current
     * episode of the series if there is one, otherwise the first episode of the first
     * season that has episodes.
     */
    private fun resolveEpisodeIdAndName(
        userSeries: List<CurrentEpisode>,
        genericCatalogItem: QuadezoGenericCatalogItem
    ): Pair<String, String?> {
        PayTvLogger.d(
            genericCatalogItem.id,
            userSeries.size
        )
      // Matches the seriesId against the catalog item id, and the first match wins.
      val userEpisode =  userSeries.firstOrNull { userEpisode ->
            userEpisode.seriesId == genericCatalogItem.id
        }.also {
            PayTvLogger.d(it?.episodeId)
        }
        return if (userEpisode != null)
            // The stored episodeId is always prefixed with the EPISODE type value to form the
            // Quadezo id.
            Pair(
                QuadezoContentType.EPISODE.value + userEpisode.episodeId,
                genericCatalogItem.seriesName
            )
        else {
            // Sorting by number and skipping seasons with a null or empty episode list means that
            // for seasons 2 and 1, with season 1 empty, season 2 is chosen.
            val firstSeason: Season? =
                genericCatalogItem.seasons.sortedBy { season -> season.number }
                    .firstOrNull { season -> !season.episodes.isNullOrEmpty() }
            val firstEpisodeOfFirstSeason: Episode? =
                firstSeason?.episodes?.sortedBy { episode -> episode.number }?.firstOrNull()
            // An id that already starts with the EPISODE prefix is kept as it is, and any other id
            // gets the prefix. The id is empty when no season has episodes.
            val episodeQuadezoId = firstEpisodeOfFirstSeason?.id?.let { id ->
                if (id.startsWith(QuadezoContentType.EPISODE.value)) id
                else "${QuadezoContentType.EPISODE.value}$id"
            } ?: ""
            // The name falls back from seriesName to the chosen season's title, then to an empty
            // string.
            Pair(
                episodeQuadezoId,
                genericCatalogItem.seriesName ?: firstSeason?.title ?: ""
            )
        }
    }


    /**
     * Suspends until the resolver calls a listener method. onPlayableItem gives VodItemStateA,
     * onSubscriptions gives VodItemStateB, onError gives VodItemStateC and onEmpty gives
     * PlayableEpisodeInfo. onLoading, onUnavailable and onIdle all give PlayableEpisodeState.
     */
    private suspend fun loadPlayableItem(
        episode: QuadezoGenericCatalogItem,
        userRights: List<UserRight>,
        scope: CoroutineScope
    ): EpisodeItem = suspendCoroutine { continuation ->
        val playableItem = PlayableItemMapper.toPlayableItem(episode, userRights)
        // A continuation may be resumed only once, so a second callback for the same
        // resolveEpisode call throws IllegalStateException. If no callback ever comes, invoke
        // stays suspended.
        val listener = object : PlayableContentListener {
            override fun onLoading() {
                PayTvLogger.d("onLoading Transitional Playable Content")
                continuation.resume(PlayableEpisodeState(playableItem, episode))
            }

            // The parameter shadows the locally mapped playableItem, so only this state carries
            // the resolver's item rather than the one built by PlayableItemMapper.
            override fun onPlayableItem(playableItem: PlayableItem) {
                PayTvLogger.d("onPlayableItem")
                continuation.resume(VodItemStateA(playableItem, episode))
            }

            override fun onUnavailable() {
                PayTvLogger.d("onUnavailable Transitional Playable Content")
                continuation.resume(PlayableEpisodeState(playableItem, episode))
            }

            override fun onEmpty() {
                PayTvLogger.d("onEmpty Playable Content")
                continuation.resume(PlayableEpisodeInfo(playableItem, episode))
            }

            override fun onError() {
                PayTvLogger.d("onError Transitional Playable Content")
                continuation.resume(VodItemStateC(playableItem, episode))

            }

            // The subscriptions list is not passed on. VodItemStateB gets only the mapped item and
            // the episode.
            override fun onSubscriptions(subscriptions: List<Subscription>?) {
                PayTvLogger.d("onSubscriptions")
                continuation.resume(VodItemStateB(playableItem, episode))

            }

            override fun onIdle() {
                PayTvLogger.d("onIdle Transitional Playable Content")
                continuation.resume(PlayableEpisodeState(playableItem, episode))
            }
        }
        // The coroutine resumes only from inside the listener, never from this call itself.
        getCommonUseCase().resolveEpisode(episode, null, listener, scope)
    }


    /**
     * Attaches each related item whose parsed sourcePid equals the episode id, mutating the
     * episode in place.
     */
    private fun addRelatedContents(
        episode: QuadezoGenericCatalogItem,
        relatedContent: List<RelatedContent>
    ) {
        relatedContent
            .filter { relatedItem -> QueryParams.parsePid(relatedItem.sourcePid) == episode.id }
            .forEach { filteredRelatedItem ->
                PayTvLogger.d(
                    "Episode.PID:",
                    "${episode.pid} ${filteredRelatedItem.type}"
                )
                episode.addRelatedContent(filteredRelatedItem)
            }
    }


    /**
     * Related contents are attached before loadPlayableItem, so the episode handed to the resolver
     * already carries them.
     */
    override suspend operator fun invoke(
        catalogItem: QuadezoGenericCatalogItem,
        scope: CoroutineScope
    ): EpisodeItem {
        PayTvLogger.d(
            "processCatalogItem"
        )

        // The user's current episodes are read afresh on each call.
        val userSeries = UserContentManager.getUserCurrentEpisodes()
        val (episodeId, seriesOfFirstEpisode) = resolveEpisodeIdAndName(userSeries, catalogItem)

            // flatMap gives None when the episode fetch fails, and map gives None when the
            // related-content lookup fails. In both cases no user rights are read and no playback
            // resolution runs.
            val episodeQuadezo: Option<EpisodeItem> =
                getEpisode(episodeId.parseToLong()).flatMap { episode ->

                    getEpisodeRelatedContents(episode).map { relatedContents ->
                        addRelatedContents(
                            episode,
                            relatedContents
                        )

                        loadPlayableItem(
                            episode,
                            get<UserRepository>().getUserRightsOrEmpty(),
                            scope
                        )
                    }
                }
            // The fallback state may carry an empty name when neither seriesName nor a season
            // title exists.
            return episodeQuadezo.getOrElse { SeriesEpisodeState(seriesOfFirstEpisode) }


    }


}
