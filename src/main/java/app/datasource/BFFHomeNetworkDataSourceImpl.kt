/*
 * Turns the backend's home and live-now responses into category sections. Each public fetch calls
 * a raw getter, and the getter sends the request through the delegated executeRequest. On success,
 * the getter passes the response's requestId to withRequestId on its section list, and
 * SectionMapper then converts the result. A Failure passes back unchanged at both steps. The
 * BffNetworkDataSourceDelegate argument supplies executeRequest and getBffApi through Kotlin's
 * by-delegation.
 */
package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.bff.BFFSection

/**
 * The class serves both HomeSectionDataSource calls from one API client and one mapper, and the
 * two paths differ only in which endpoint they call.
 */
class BFFHomeNetworkDataSourceImpl(
    private val bffParser: SectionMapper,
    private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate  // Composition!
) : HomeSectionDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    override suspend fun fetchHomeSections(): Result<ApiException, List<CategorySection>> {
        val tmp = getHomeSections()
        return when (tmp) {
            is Result.Success -> {
                tmp.value.toString()
                Result.success(bffParser.toCategorySections(tmp.value))
            }
            is Result.Failure -> tmp
        }
    }

    override suspend fun fetchFeaturedSections(): Result<ApiException, List<CategorySection>> {
        val tmp = getLiveHomeSection()
        return when (tmp) {
            is Result.Success -> {
                tmp.value.size
                Result.success(bffParser.toCategorySections(tmp.value))
            }
            is Result.Failure -> tmp
        }
    }

    suspend fun getHomeSections(): Result<ApiException, List<BFFSection>> {
        return when (val res = executeRequest { getBffApi().getHome() }) {
            is Result.Failure -> res
            is Result.Success -> {
                val home = res.value
                // The requestId sits on the response envelope, so it is applied to the sections
                // here, before the envelope is dropped.
                val sections = home.home.withRequestId(home.requestId)
                Result.Success(sections)
            }
        }
    }

    suspend fun getLiveHomeSection(): Result<ApiException, List<BFFSection>> {
        return when (val res = executeRequest { getBffApi().getLiveNowHome() }) {
            is Result.Failure -> res
            is Result.Success -> {
                val home = res.value
                val sections = home.home.withRequestId(home.requestId)
                Result.Success(sections)
            }
        }
    }
}
