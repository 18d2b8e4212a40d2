/*
 * Keeps a Toggleable flag in memory that starts false and is set directly.
 */
package app.config2

class SimpleToggle : Toggleable {
    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }
}
