package app.playback4

/**
 * Used to map objects to other objects. Just a simple interface to map from [T] to [R]
 */
interface ItemMapper<in T, out R> {
    /**
     * Map [item] to [R]
     */
    fun map( item: T ): R
}
