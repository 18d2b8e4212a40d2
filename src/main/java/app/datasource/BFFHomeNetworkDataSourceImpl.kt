package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.bff.BFFSection

/**
 * Home sections from the BFF API. Request plumbing (executeRequest, getBffApi) comes from the
 * delegate through `by`, so this class only maps results into CategorySection.
 */
class BFFHomeNetworkDataSourceImpl(
    private val bffParser: SectionMapper,
    private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate  // Composition!
) : HomeSectionDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    /**
     * A Left from the request is returned as is. Only a Right goes through bffParser.
     */
    override suspend fun getSections(): Either<ApiException, List<CategorySection>> {
        val tmp = getHomeSections()
        return when (tmp) {
            is Either.Right -> {
                tmp.value.toString()
                Either.right(bffParser.toCategorySections(tmp.value))
            }
            is Either.Left -> tmp
        }
    }

    /**
     * Same mapping as getSections, but for the live-now home.
     */
    override suspend fun getLiveSection(): Either<ApiException, List<CategorySection>> {
        val tmp = getLiveHomeSection()
        return when (tmp) {
            is Either.Right -> {
                tmp.value.size
                Either.right(bffParser.toCategorySections(tmp.value))
            }
            is Either.Left -> tmp
        }
    }

    suspend fun getHomeSections(): Either<ApiException, List<BFFSection>> {
        return when (val res = executeRequest { getBffApi().getHome() }) {
            is Either.Left -> res
            is Either.Right -> {
                val home = res.value
                // Uses the requestId from this same response, so sections from one call are never
                // given another call's id.
                val sections = home.home.withRequestId(home.requestId)
                Either.Right(sections)
            }
        }
    }

    suspend fun getLiveHomeSection(): Either<ApiException, List<BFFSection>> {
        return when (val res = executeRequest { getBffApi().getLiveNowHome() }) {
            is Either.Left -> res
            is Either.Right -> {
                val home = res.value
                val sections = home.home.withRequestId(home.requestId)
                Either.Right(sections)
            }
        }
    }
}
