/*
 * Adds four view-state booleans to FlagBase; reset clears them after the base flag.
 */
package app.flags

open class ExtendedFlags : FlagBase() {
    var visible: Boolean = false
    var enabled: Boolean = false
    var selected: Boolean = false
    var active: Boolean = false

    override fun reset() {
        super.reset()
        visible = false
        enabled = false
        selected = false
        active = false
    }
}
