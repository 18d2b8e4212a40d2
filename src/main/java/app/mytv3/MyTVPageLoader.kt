/*
 * Contract for fetching one page of a MyTV section type, giving the section or an ApiException.
 */
package app.mytv3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType

interface MyTVPageLoader {
    suspend fun fetchPage(type: SectionType, page: Int) : Result<ApiException, MyTVSection>
}
