/*
 * Loads a season's episodes from the detail repository, turns them into UI models, then fetches
 * related content for the episodes and the season in one request and attaches each result to the
 * matching item. execute handles the episode fetch and hands a non-empty list to
 * getEpisodesRelatedContents, which builds the final state. A repository failure or an empty
 * related-content response gives EpisodesState.Empty, while an empty episode list gives a
 * SetEpisodesState with no episodes. addRelatedContent changes the season and episode catalog
 * items in place.
 */
package app.staffinfo

import app.detail.DetailRepository
import app.downloads2.CatalogItemModel
import app.downloads2.toModels
import app.error.ApiException
import app.extensions.plusAll
import app.log2.PayTvLogger
import app.relatedcontent.RelatedContentsRepository
import app.tuple.Result
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.app.RelatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Get a list of episodes that are children of the related season
 * If we have a [CurrentEpisode] item, it is passed through to the resulting state
 */
class GetEpisodesUseCaseImpl(
    private val detailRepository: DetailRepository,
    private val relatedContentsRepository: RelatedContentsRepository
) : GetEpisodesUseCase {

    override suspend fun execute(
        season: QuadezoGenericCatalogItem,
        currentEpisode: CurrentEpisode?
    ): EpisodesState {
        PayTvLogger.debug(
            "Getting EPISODES for seriesPid: ${season.seriesPid}, currentEpisode: ${currentEpisode?.episodeId}")
        // Episodes are requested by the season's numeric id; seriesPid is only logged.
        val result = detailRepository.getEpisodes(season.id)
        val episodesResult = when (result) {
            is Result.Success -> result.value as List<QuadezoGenericCatalogItem>?
            is Result.Failure -> {
                val error = result.error as ApiException
                PayTvLogger.error("Error loading EPISODES")
                return getEmptyState()
            }
        }

        // A null or empty list still yields an episode state, with the season and current episode
        // kept, unlike the failure branch, which yields Empty.
        if (episodesResult.isNullOrEmpty()) {
            PayTvLogger.error("No Episodes retrieved from response")
            return EpisodesState.SetEpisodesState(listOf(), currentEpisode, season)
        }

        // Transform the items from QuadezoGenericCatalogItem (Api Item) to CatalogItemModels (UI Item)
        val episodeList = arrayListOf<CatalogItemModel>()
        episodeList.addAll(episodesResult.toModels())
        PayTvLogger.debug("Episodes retrieved successfully: ${episodeList.size} ")

        return getEpisodesRelatedContents(season, episodeList, currentEpisode)
    }

    private suspend fun getEpisodesRelatedContents(
        season: QuadezoGenericCatalogItem?,
        episodeList: List<CatalogItemModel>,
        currentEpisode: CurrentEpisode?): EpisodesState {
        PayTvLogger.info("getEpisodesRelatedContents for currentEpisode: ${currentEpisode?.episodeId}, " +
                "and ${episodeList.size} episodes")

        // One batched request covers every episode pid plus the season pid when the season is
        // non-null; for example, three episodes give a list of four pids.
        val pidList = episodeList.map { it.catalogItem.pid }.plusAll(
            listOfNotNull(season?.pid)
        )
        val contentResponse = relatedContentsRepository.getContentRelatedInfo(
            pidList
        )
        return when (contentResponse) {
            is Result.Success -> {
                val relatedContentsList: List<RelatedContent> = contentResponse.value
                if (relatedContentsList.isNotEmpty()) {
                    PayTvLogger.info("${relatedContentsList.size} Episodes Related Contents obtained for ${episodeList.size} episodes")

                    relatedContentsList.forEach { content ->
                        val id = QueryParams.parsePid(content.sourcePid)
                        if (season != null && season.id == id) {
                            PayTvLogger.info("Episodes Season PID related content found with id: ${season.id}, type: ${content.type}")
                            season.addRelatedContent(content)
                        } else {
                            // find takes the first episode with that id, and content that matches
                            // no episode is not attached anywhere.
                            episodeList.find {
                                it.catalogItem.id == id
                            }?.catalogItem?.addRelatedContent(content)
                        }
                    }
                    // Return the Ui state
                    EpisodesState.SetEpisodesState(episodeList, currentEpisode, season)
                } else {
                    PayTvLogger.error("No episodes related contents returned")
                    getEmptyState()
                }
            }
            is Result.Failure -> {
                val error = contentResponse.error as ApiException
                PayTvLogger.error("Error loading Episodes Related Contents")
                getEmptyState()
            }
        }
    }

    private fun getEmptyState(): EpisodesState {
        return EpisodesState.Empty
    }
}
