/*
 * Event carrying the mute state; equality follows isMuted, which is mutable, and the hash is 1
 * when muted and 0 otherwise.
 */
package cast.event

class CastVolumeChangedEvent(var isMuted: Boolean) {
    override fun toString(): String {
        return "CastVolumeChangedEvent(isMuted=$isMuted)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CastVolumeChangedEvent) return false

        if (isMuted != other.isMuted) return false

        return true
    }

    override fun hashCode(): Int {
        return if (isMuted) 1 else 0
    }
}
