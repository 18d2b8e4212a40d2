/*
 * Passes the reload straight to the section repository and converts its answer with toResult,
 * adding nothing of its own.
 */
package app.mytv3

import app.tuple.toResult
import app.section2.SectionRepository
import com.melvero.mca.gvpclient.model.type.SectionType

class MyTVSectionReloaderImpl(
    private val myTVRepository: SectionRepository
) : MyTVSectionReloader {
    override suspend fun reloadSection(reloadSection: SectionType) =
        myTVRepository.reloadSection(reloadSection).toResult()
}
