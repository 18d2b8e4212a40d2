/*
 * Fetches My TV sections, paged categories and recording series and season details from the BFF
 * API, and maps them into MyTVSection values. Each request runs through executeRequest, and the
 * SectionMapper converts the response. Failures stay as an ApiException on the left of an Either.
 */
package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.MyTVSection

/**
 * getBffApi, executeRequest and parseBffItem are not written here; Kotlin delegation forwards them
 * to the injected delegate.
 */
class BFFMyTVNetworkDataSourceImpl(
    private val bffParser: SectionMapper,
    private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate,
) : MyTvDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    override suspend fun getSections(page: Int): Either<ApiException, List<MyTVSection>> =
        executeRequest { getBffApi().getMyTv(page) }
            .map { myTv -> bffParser.toMyTVSections(myTv.myTv) }.toEither()

    override suspend fun getSectionPage(
        category: String,
        pageNumber: Int,
        pageSize: Int,
    ): Either<ApiException, MyTVSection> =
        executeRequest { getBffApi().getMyTvCategory(category, pageNumber, pageSize) }
            .fold(
                { error -> Either.left(error) },
                { myTv ->
                    if (myTv.myTv.isNotEmpty()) {
                        // Only the first entry of the returned list is mapped, and any further
                        // entries are dropped.
                        Either.right(bffParser.toMyTVSection(myTv.myTv.first()))
                    } else {
                        // A successful response with an empty list still turns into a left, so
                        // callers see an error rather than an empty section.
                        Either.left(ApiException("Empty list"))
                    }
                },
            )

    override suspend fun getSeries(
        category: String,
        seriesId: String,
    ): Either<ApiException, MyTVSection> =
        executeRequest { getBffApi().getRecordingSeriesDetail(category, seriesId) }
            .map { bffDetail ->
                bffParser.toRecordingSeriesSection(category, bffDetail)
            }.toEither()

    override suspend fun getSeason(
        category: String,
        seriesId: String,
        seasonId: String,
    ): Either<ApiException, MyTVSection> =
        executeRequest { getBffApi().getRecordingSeasonDetail(category, seasonId, seriesId) }
            .map { bffDetail ->
                bffParser.toRecordingSeasonSection(category, bffDetail)
            }.toEither()
}
