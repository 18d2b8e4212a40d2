package app.extensions

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
class NavEvent<out T>(private val content: T) {

    /**
     * This is set on the first read, so later reads of the same event return null.
     */
    private var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * Equality and hashCode ignore the handled flag, so a consumed event equals a fresh one with
     * the same content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavEvent<*>) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NavEvent(content=$content)"
    }
}
