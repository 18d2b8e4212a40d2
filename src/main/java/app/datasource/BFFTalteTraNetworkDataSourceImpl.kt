/*
 * Fetches a channel's thematic-site sections through the delegated BFF API, copies the response's
 * request id onto each section, then maps the list to category sections. fetchChannelCategories is
 * the entry point, and a Failure from either step is returned unchanged.
 */
package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.bff.BFFSection

class BFFTalteTraNetworkDataSourceImpl(
    private val bffParser: SectionMapper,
    bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : ChannelCategoryDataSource,
    BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    private suspend fun getTalteTraSection(channelPid: String): Result<ApiException, List<BFFSection>> {
        return when (val result = executeRequest { getBffApi().getThematicSite(channelPid) }) {
            is Result.Success -> {
                val broadcastThematicSite = result.value
                // The request id sits on the response wrapper and not on the sections, so it is
                // copied onto each one before mapping.
                Result.Success(broadcastThematicSite.thematicSite.withRequestId(broadcastThematicSite.requestId))
            }

            is Result.Failure -> result
        }
    }

    private fun List<BFFSection>.withRequestId(requestId: String?): List<BFFSection> {
        // Mutates the sections in place and returns the same list; a null request id is stored as
        // an empty string.
        return onEach { it.requestId = requestId.orEmpty() }
    }

    override suspend fun fetchChannelCategories(channelPid: String): Result<ApiException, List<CategorySection>> {
        return when (val result = getTalteTraSection(channelPid)) {
            is Result.Success -> {
                Result.success(bffParser.toCategorySections(result.value))
            }

            is Result.Failure -> result
        }
    }
}
