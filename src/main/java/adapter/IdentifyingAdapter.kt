package adapter

import androidx.recyclerview.widget.RecyclerView
import core.IdentifiableItem
import core.IdentifierProvider

/**
 * This defines an [IdentifyingAdapter] which sets generated identifiers, only if
 * the [IdentifiableItem.identifier] is equal to [RecyclerView.NO_ID]
 *
 * @see IdentifierProvider
 */
abstract class IdentifyingAdapter<Identifiable : IdentifiableItem> : IdentifierProvider<Identifiable> {
    /**
     * This calls [identifyItem] on each given [IdentifiableItem]
     *
     * @param identifiables
     * @return identifiables
     */
    override fun identify(identifiables: List<Identifiable>): List<Identifiable> {
        // Each item is changed in place; the same list is handed back, so the caller's references
        // now carry the ids.
        for (i in 0 until identifiables.size) {
            identifyItem(identifiables[i])
        }

        return identifiables
    }

    // ##################
    // Helper functions
    // ##################
    /**
     * This sets a unique identifier for the [identifiable] if NO_ID is set.
     *
     * @return the given identifiable, now with new id
     */
    open fun identifyItem(identifiable: Identifiable): Identifiable {
        // Only items still at NO_ID get a generated id, so an id already set is kept and calling
        // this twice never changes it.
        if (identifiable.identifier == RecyclerView.NO_ID) {
            identifiable.identifier = generateId(identifiable)
        }

        return identifiable
    }
}
