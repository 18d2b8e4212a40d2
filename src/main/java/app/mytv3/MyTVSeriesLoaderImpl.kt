/*
 * Passes the type and series id straight to the section repository and converts the answer with
 * toResult.
 */
package app.mytv3

import app.tuple.toResult
import app.section2.SectionRepository
import com.melvero.mca.gvpclient.model.type.SectionType

class MyTVSeriesLoaderImpl(
    private val myTVRepository: SectionRepository
) : MyTVSeriesLoader {
    override suspend fun fetchSeries(type: SectionType, seriesPid: String) =
        myTVRepository.fetchSeries(type, seriesPid).toResult()
}
