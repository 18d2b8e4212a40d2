package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.bff.BFFSection

class BFFTalteTraNetworkDataSourceImpl(
    private val bffParser: SectionMapper,
    bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : ChannelCategoryDataSource,
    BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    /**
     * Stamps the response's requestId onto every returned section; a null requestId becomes an
     * empty string.
     */
    private suspend fun getTalteTraSection(channelPid: String): Either<ApiException, List<BFFSection>> {
        return when (val result = executeRequest { bffApi.getThematicSite(channelPid) }) {
            is Either.Right -> {
                val broadcastThematicSite = result.value
                Either.Right(broadcastThematicSite.thematicSite.withRequestId(broadcastThematicSite.requestId))
            }

            is Either.Left -> result
        }
    }

    private fun List<BFFSection>.withRequestId(requestId: String?): List<BFFSection> {
        // onEach changes the sections in place and returns the same list.
        return onEach { it.requestId = requestId.orEmpty() }
    }

    /**
     * A Left from the request passes through unchanged; only a Right is mapped to category
     * sections.
     */
    override suspend fun getTalteTra(channelPid: String): Either<ApiException, List<CategorySection>> {
        return when (val result = getTalteTraSection(channelPid)) {
            is Either.Right -> {
                Either.right(bffParser.toCategorySections(result.value))
            }

            is Either.Left -> result
        }
    }
}
