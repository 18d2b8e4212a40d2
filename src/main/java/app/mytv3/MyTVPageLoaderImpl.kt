/*
 * Meets the page contract by passing the call to the section repository and converting its answer
 * with toResult.
 */
package app.mytv3

import app.tuple.toResult
import app.section2.SectionRepository
import com.melvero.mca.gvpclient.model.type.SectionType

class MyTVPageLoaderImpl(
    private val myTVRepository: SectionRepository
) : MyTVPageLoader {
    override suspend fun fetchPage(type: SectionType, page: Int) =
        myTVRepository.fetchPage(type, page).toResult()
}
