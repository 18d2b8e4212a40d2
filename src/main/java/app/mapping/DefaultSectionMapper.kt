/*
 * Converts backend (BFF) section, recording and home-zone models into app models, mostly by
 * handing the work to extension mappers. Mappers that build cover contents receive getDistributor
 * as a function reference, so each distributor id they meet is looked up in the injected
 * DistributorRepository and may come back null. The two recording methods build MyTVSection
 * directly. They turn the category string into a section type and copy the storage info and
 * request id from the detail.
 */
package app.mapping

import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.seasonsToCoverContentList
import com.melvero.mca.gvpclient.model.app.toCategorySectionList
import com.melvero.mca.gvpclient.model.app.toCoverContentList
import com.melvero.mca.gvpclient.model.app.toHomeZone
import com.melvero.mca.gvpclient.model.bff.BFFHomeZone
import com.melvero.mca.gvpclient.model.bff.BFFMyTVSection
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeasonDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeriesDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordings
import com.melvero.mca.gvpclient.model.bff.BFFSection
import com.melvero.mca.gvpclient.model.bff.toMyTVSection
import com.melvero.mca.gvpclient.model.bff.toMyTVSectionList
import com.melvero.mca.gvpclient.model.bff.toPVRRecordingScheduleList
import com.melvero.mca.gvpclient.model.bff.toStorageInfo
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import com.melvero.mca.gvpclient.model.type.toSectionType
import distributor.DistributorRepository
import org.koin.core.KoinComponent

class DefaultSectionMapper(private val distributorRepository: DistributorRepository): SectionMapper, KoinComponent {

    /**
     * Lookup passed to the extension mappers; it returns whatever the repository holds for distId,
     * or null when it holds nothing.
     */
    private fun getDistributor(distId: String): DistributorEntity? {
        return distributorRepository.getDistributor(distId)
    }

    override fun toRecordingSeriesSection(category: String, bffRecordingSeriesDetail: BFFRecordingSeriesDetail): MyTVSection {
        // Series contents come from the seasons and, unlike most mappers here, are built without a
        // distributor lookup.
        val coverContents = bffRecordingSeriesDetail.seasonsToCoverContentList()
        return MyTVSection(
            type = category.toSectionType(),
            contents = coverContents,
            storageInfo = bffRecordingSeriesDetail.storageInfo.toStorageInfo(),
            requestId = bffRecordingSeriesDetail.requestId,
        )
    }

    override fun toRecordingSeasonSection(category: String, bffRecordingSeasonDetail: BFFRecordingSeasonDetail): MyTVSection {
        // A missing season or episode list yields a section with no contents rather than failing.
        val coverContents = bffRecordingSeasonDetail.season?.episodes?.toCoverContentList(::getDistributor) ?: emptyList()
        return MyTVSection(
            type = category.toSectionType(),
            contents = coverContents,
            storageInfo = bffRecordingSeasonDetail.storageInfo.toStorageInfo(),
            requestId = bffRecordingSeasonDetail.requestId,
        )
    }

    override fun toMyTVSection(bffMyTVSection: BFFMyTVSection) = bffMyTVSection.toMyTVSection(::getDistributor)

    /**
     * Recording schedules are mapped without any distributor lookup.
     */
    override fun toPvrRecordingSchedules(bffRecordings: BFFRecordings) = bffRecordings.toPVRRecordingScheduleList()

    override fun toCategorySections(bffHomeSections: List<BFFSection>) = bffHomeSections.toCategorySectionList(::getDistributor)

    override fun toMyTVSections(bffMyTVSections: List<BFFMyTVSection>) = bffMyTVSections.toMyTVSectionList(::getDistributor)

    override fun toHomeZone(bffHomeZone: BFFHomeZone) = bffHomeZone.toHomeZone()
}
