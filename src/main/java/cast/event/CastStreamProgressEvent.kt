/*
 * Event carrying one playback time in milliseconds; two events are equal exactly when their times
 * match, and the hash is that of the Long.
 */
package cast.event

class CastStreamProgressEvent(val currentTimeMs: Long) {
    override fun toString(): String {
        return "CastStreamProgressEvent(currentTimeMs=$currentTimeMs)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CastStreamProgressEvent) return false

        if (currentTimeMs != other.currentTimeMs) return false

        return true
    }

    override fun hashCode(): Int {
        return currentTimeMs.hashCode()
    }
}
