/*
 * Contract for reloading a section type, giving a list of MyTV sections or an ApiException.
 */
package app.mytv3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.type.SectionType

interface MyTVSectionReloader {
    suspend fun reloadSection(reloadSection: SectionType):
            Result<ApiException, List<MyTVSection>>
}
