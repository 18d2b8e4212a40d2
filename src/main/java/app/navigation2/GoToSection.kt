/*
 * A navigation event naming a section type and title; the series and season pids may be null.
 */
package app.navigation2

import com.melvero.mca.gvpclient.model.type.SectionType

data class GoToSection(
    val sectionType: SectionType,
    val title: String,
    val seriesPid: String?,
    val seasonPid: String?
) : NavigationEvent()
