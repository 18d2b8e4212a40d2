/*
 * Serves MyTV sections from a JSON string given at construction instead of from a network call.
 * Each method resolves a Jackson ObjectMapper from Koin, parses response into BFFMyTV anew on
 * every call, and converts sections with the injected SectionMapper. Results come back as an Arrow
 * Either with an ApiException on the left. Any Throwable raised while resolving, parsing or
 * mapping becomes a left that carries it as the cause.
 */
package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import arrow.core.Either
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.bff.BFFMyTV
import com.melvero.mca.gvpclient.model.bff.BFFMyTVSection
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * response must hold the whole MyTV document, and since it is a val every call sees the same data.
 */
class MyTvDataSourceImpl(private val bffParser: SectionMapper, private val response: String) : MyTvDataSource, KoinComponent {

    override suspend fun getSeries(category: String, seriesPid: String): Either<ApiException, MyTVSection> {
        return try {
            val om: ObjectMapper = get()
            val series: BFFMyTV = om.readValue(response)
            val filteredSeries: MutableList<BFFMyTVSection> = mutableListOf()
            // Keeps the sections whose type equals category, in document order.
            series.myTv.forEach {
                //comparamos un string por otro string
                if(it.type.equals(category))
                    filteredSeries.add(it)
            }
            return when {
                // Only the first match is mapped. With sections typed A, B, A and category A, two
                // sections are kept and the first A becomes the result. No match gives a left with
                // "No MYTV items".
                filteredSeries.isNotEmpty() -> Either.right(bffParser.toMyTVSection(filteredSeries.first()))
                else -> Either.left(ApiException("No MYTV items"))
            }
        } catch (exception: Throwable) {
            "$exception"
            Either.left(ApiException("No MYTV items", exception))
        }
    }

    override suspend fun getSectionPage(category: String, offset: Int, limit: Int): Either<ApiException, MyTVSection> {

        // Runs the same parse, filter and first-match steps as getSeries.
        return try {
            val om: ObjectMapper = get()
            val series: BFFMyTV = om.readValue(response)
            val filteredSeries: MutableList<BFFMyTVSection> = mutableListOf()
            series.myTv.forEach {
                //comparamos un string por otro string
                if(it.type.equals(category))
                    filteredSeries.add(it)
            }
            return when {
                filteredSeries.isNotEmpty() -> Either.right(bffParser.toMyTVSection(filteredSeries.first()))
                else -> Either.left(ApiException("No MYTV items"))
            }
        } catch (exception: Throwable) {
            "$exception"
            Either.left(ApiException("No MYTV items", exception))
        }

    }

    override suspend fun getSeason(category: String, seriesPid: String, seasonPid: String): Either<ApiException, MyTVSection> {

        // Runs the same parse, filter and first-match steps as getSeries.
        return try {

            val om: ObjectMapper = get()
            val series: BFFMyTV = om.readValue(response)
            val filteredSeries: MutableList<BFFMyTVSection> = mutableListOf()
            series.myTv.forEach {
                //comparamos un string por otro string
                if(it.type.equals(category))
                    filteredSeries.add(it)
            }
            return when {
                filteredSeries.isNotEmpty() -> Either.right(bffParser.toMyTVSection(filteredSeries.first()))
                else -> Either.left(ApiException("No MYTV items"))
            }
        } catch (exception: Throwable) {
            "$exception"
            Either.left(ApiException("No MYTV items", exception))
        }
    }

    override suspend fun getSections(limit: Int): Either<ApiException, List<MyTVSection>> {
        try {
            val om: ObjectMapper = get()
            val mytv: BFFMyTV = om.readValue(response)
            // Converts the whole myTv list in one mapper call, with no filtering by category.
            return Either.right(bffParser.toMyTVSections(mytv.myTv))
        } catch (exception: Throwable) {
            "$exception"
            return Either.left(ApiException("No MYTV items", exception))
        }
    }
}
