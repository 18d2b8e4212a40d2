/*
 * Updates to the section list: replace every section, change one recording within a section type,
 * or reset.
 */
package app.navigation2

import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.SectionType

sealed class SectionUpdate {
    data class UpdateSections(val sections: List<MyTVSection>) : SectionUpdate()

    /**
     * Targets a section by its type and carries the protect flag alongside the recording.
     */
    data class UpdateRecordingInSection(
        val type: SectionType,
        val recording: PVRRecordingSchedule,
        val protect: Boolean
    ) : SectionUpdate()

    /**
     * A singleton with no data, so any two Reset values are equal.
     */
    object Reset : SectionUpdate()
}
