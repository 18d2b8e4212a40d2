/*
 * Contract for loading MyTVSection data. observeSections streams Either values with a
 * SectionLoadState on the Left and a section list on the Right. The suspend fetch and reload calls
 * each return one Either with an ApiException on the Left.
 */
package app.section2

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType
import kotlinx.coroutines.flow.Flow

interface SectionRepository {
    /**
     * Each Either pairs a SectionLoadState with a section list.
     */
    fun observeSections(): Flow<Either<SectionLoadState, List<MyTVSection>>>

    suspend fun fetchSection(
        type: SectionType,
        seriesPid: String,
        seasonPid: String
    ): Either<ApiException, MyTVSection>

    suspend fun fetchSeries(
        type: SectionType,
        seriesPid: String
    ): Either<ApiException, MyTVSection>

    suspend fun fetchPage(
        type: SectionType,
        page: Int
    ): Either<ApiException, MyTVSection>

    /**
     * Unlike the fetch calls, this yields a whole list of sections and is selected only by type.
     */
    suspend fun reloadSection(reloadSectionType: SectionType): Either<ApiException, List<MyTVSection>>

    fun reset()
}
