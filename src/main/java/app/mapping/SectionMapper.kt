/*
 * Contract for turning backend (BFF) models into the app's section, schedule and home-zone models;
 * DefaultSectionMapper implements it. The two recording methods take a category string, which the
 * implementation turns into the resulting section's type. The other methods map one BFF object or
 * list to its app counterpart.
 */
package app.mapping

import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.bff.BFFHomeZone
import com.melvero.mca.gvpclient.model.bff.BFFMyTVSection
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeasonDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeriesDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordings
import com.melvero.mca.gvpclient.model.bff.BFFSection

interface SectionMapper {
    fun toRecordingSeriesSection(category: String, bffRecordingSeriesDetail: BFFRecordingSeriesDetail): MyTVSection
    fun toRecordingSeasonSection(category: String, bffRecordingSeasonDetail: BFFRecordingSeasonDetail): MyTVSection
    fun toMyTVSection(bffMyTVSection: BFFMyTVSection): MyTVSection
    fun toPvrRecordingSchedules(bffRecordings: BFFRecordings): List<PVRRecordingSchedule>
    fun toCategorySections(bffHomeSections: List<BFFSection>): List<CategorySection>
    fun toMyTVSections(bffMyTVSections: List<BFFMyTVSection>): List<MyTVSection>
    fun toHomeZone(bffHomeZone: BFFHomeZone): HomeZone
}
