/*
 * Exposes one suspending call that switches an active flag on or off.
 */
package app.downloads

interface ActiveStateSource {

    suspend fun setActive(active: Boolean)
}
