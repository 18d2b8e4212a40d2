/*
 * Passes the type, series id and season id unchanged to the section repository, then converts the
 * repository answer with toResult.
 */
package app.mytv3

import app.tuple.toResult
import app.section2.SectionRepository
import com.melvero.mca.gvpclient.model.type.SectionType

class MyTVSectionLoaderImpl(
    private val myTVRepository: SectionRepository
) : MyTVSectionLoader {
    override suspend fun fetchSection(
        type: SectionType,
        seriesPid: String,
        seasonPid: String
    ) =
        myTVRepository.fetchSection(type, seriesPid, seasonPid).toResult()
}
