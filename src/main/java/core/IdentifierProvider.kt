package core

/**
 * Hands out identifiers for items that have none.
 */
interface IdentifierProvider<Identifiable : IdentifiableItem> {
    /**
     * @return a new identifier for [identifiable]
     */
    fun generateId(identifiable: Identifiable): Long

    /**
     * Gives each item of [identifiables] an identifier where it has none.
     */
    fun identify(identifiables: List<Identifiable>): List<Identifiable>
}
