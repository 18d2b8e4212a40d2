/*
 * Describes the user actions on a cover as a sealed hierarchy, so a when over it can be
 * exhaustive. Every action carries the cover content, its section type and breadcrumb, and
 * ItemClicked also records whether play is enabled.
 */
package cover.action

import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import app.breadcrumb.Breadcrumb

/**
 * Properties are open so the data class subclasses can override them and include them in their
 * generated equals, hashCode and copy.
 */
sealed class CoverAction(open val coverContent: CoverContent, open val sectionType: SectionType, open val breadcrumb: Breadcrumb) {

	data class ActionsClicked(
			override val coverContent: CoverContent,
			override val sectionType: SectionType,
			override val breadcrumb: Breadcrumb
	) : CoverAction(coverContent, sectionType, breadcrumb)

	data class ItemClicked(
			override val coverContent: CoverContent,
			override val sectionType: SectionType,
			override val breadcrumb: Breadcrumb,
			val playIsEnabled: Boolean
	) : CoverAction(coverContent, sectionType, breadcrumb)

	data class DeletedClicked(
			override val coverContent: CoverContent,
			override val sectionType: SectionType,
			override val breadcrumb: Breadcrumb
	) : CoverAction(coverContent, sectionType, breadcrumb)
}
