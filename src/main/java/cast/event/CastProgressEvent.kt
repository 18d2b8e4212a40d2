/*
 * Playback position and length event, compared by both values.
 */
package cast.event

/**
 * durationMs is mutable, so changing it alters equals and hashCode; don't change it while the
 * event sits in a hash-based collection.
 */
class CastProgressEvent(val progressMs: Long, var durationMs: Long) {
    override fun toString(): String {
        return "CastProgressEvent(progressMs=$progressMs, durationMs=$durationMs)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CastProgressEvent) return false

        if (progressMs != other.progressMs) return false
        if (durationMs != other.durationMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progressMs.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
