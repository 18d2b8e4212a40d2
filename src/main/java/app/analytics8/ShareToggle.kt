/*
 * Declares a single operation that switches an enabled state on or off.
 */
package app.analytics8

interface ShareToggle {
    fun setEnabled(toggle: Boolean)
}
