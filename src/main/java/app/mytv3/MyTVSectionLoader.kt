/*
 * Contract for fetching a MyTV section by type, series and season ids, giving the section or an
 * ApiException.
 */
package app.mytv3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType

interface MyTVSectionLoader {
    suspend fun fetchSection(type: SectionType, seriesPid: String, seasonPid: String): Result<ApiException, MyTVSection>
}
