package app.section2

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType
import kotlinx.coroutines.flow.Flow

interface SectionRepository {
    /**
     * Each Result pairs a SectionLoadState with a section list, and the list itself may be null.
     */
    fun observeSections(): Flow<Result<SectionLoadState, List<MyTVSection>?>>

    /**
     * Unlike loadSection and loadSectionPage, success here always carries a non-null section.
     */
    suspend fun loadSeriesSection(
        type: SectionType,
        seriesPid: String,
        seasonPid: String
    ): Result<out ApiException, MyTVSection>

    suspend fun loadSection(
        type: SectionType,
        seriesPid: String
    ): Result<out ApiException, MyTVSection?>

    suspend fun loadSectionPage(
        type: SectionType,
        page: Int
    ): Result<out ApiException, MyTVSection?>

    suspend fun reloadSections(reloadSectionType: SectionType): Result<out ApiException, out List<MyTVSection>>

    fun reset()
}
