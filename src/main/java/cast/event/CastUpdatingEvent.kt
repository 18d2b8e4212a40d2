/*
 * Event naming a type string and an id. Both fields are private, so outside code can only compare
 * events or read them through toString, and equality and hashing cover both.
 */
package cast.event

class CastUpdatingEvent (private val type: String, private val id: Long) {
    override fun toString(): String {
        return "CastUpdatingEvent(type=$type, id=$id)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CastUpdatingEvent) return false

        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
