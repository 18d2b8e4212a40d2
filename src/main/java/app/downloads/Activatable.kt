/*
 * Declares a single read-only flag reporting whether an implementer is enabled.
 */
package app.downloads

interface Activatable {

	val isEnabled: Boolean
}
