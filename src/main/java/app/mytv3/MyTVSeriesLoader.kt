/*
 * Contract for fetching a series section by type and series id, giving the section or an
 * ApiException.
 */
package app.mytv3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType

interface MyTVSeriesLoader {
    suspend fun fetchSeries(type: SectionType, seriesPid: String) : Result<ApiException, MyTVSection>
}
