/*
 * Declares a boolean switch that callers can both read and set.
 */
package app.config2

interface Toggleable {

    fun isEnabled(): Boolean

    fun setEnabled(value: Boolean)
}
