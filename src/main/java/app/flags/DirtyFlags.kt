/*
 * Adds pinned and dirty to the inherited flags and clears them on reset.
 */
package app.flags

open class DirtyFlags : ExtendedFlags() {
    var pinned: Boolean = false
    var dirty: Boolean = false

    override fun reset() {
        super.reset()
        pinned = false
        dirty = false
    }
}
