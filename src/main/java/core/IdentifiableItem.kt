package core

/**
 * Something that carries a Long id; [androidx.recyclerview.widget.RecyclerView.NO_ID] while none is set.
 */
interface IdentifiableItem {
    var identifier: Long
}
