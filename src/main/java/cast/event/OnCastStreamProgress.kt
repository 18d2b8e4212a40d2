package cast.event

/**
 * Two events are equal only when their currentTimeMs values match.
 */
class OnCastStreamProgress(val currentTimeMs: Long) {
    override fun toString(): String {
        return "OnCastStreamProgress(currentTimeMs=$currentTimeMs)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OnCastStreamProgress) return false

        if (currentTimeMs != other.currentTimeMs) return false

        return true
    }

    override fun hashCode(): Int {
        return currentTimeMs.hashCode()
    }
}
