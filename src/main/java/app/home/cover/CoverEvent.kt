/*
 * Defines the closed set of cover click events, each carrying the clicked item, its section type
 * and a breadcrumb. Because the class is sealed, a `when` over CoverEvent can cover every subtype
 * without an else branch.
 */
package app.home.cover

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.SectionType

sealed class CoverEvent(

        private val baseItem: Item,
        private val baseSectionType: SectionType,
        private val baseBreadcrumb: Breadcrumb) {

    /**
     * As a data class, this event gets value equality and copy. OnPlayClicked is a plain class, so
     * it compares by identity.
     */
    data class OnActionsClicked(override val item: Item,
                                val sectionType: SectionType,
                                override val breadcrumb: Breadcrumb
    ) : CoverEvent(item, sectionType, breadcrumb)

    class OnPlayClicked(override val item: Item,
                        val sectionType: SectionType,
                        override val breadcrumb: Breadcrumb,
                        val playIsEnabled: Boolean = false
    ) : CoverEvent(item, sectionType, breadcrumb)

    /**
     * Both subtypes override item and breadcrumb with their own constructor properties, so these
     * base getters are reached by neither subtype. Section type has no base accessor at all.
     */
    open val item
        get() = baseItem
    open val breadcrumb
        get() = baseBreadcrumb

}
