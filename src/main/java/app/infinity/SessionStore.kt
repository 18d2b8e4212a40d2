/*
 * Stores a context ID, and records and reads a last-active value.
 */
package app.infinity

interface SessionStore {
    fun setContextId(id: String)
    fun setLastActiveId()
    fun getLastActiveId(): Long

}
