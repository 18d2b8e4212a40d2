/*
 * Exposes a live-series flag and maps it to true or null, never false.
 */
package app.torderix.search

interface LiveSeriesFlagSource {
    fun isEnabled(): Boolean

    object NullableFlagHelper {
        fun toNullableFlag(source: LiveSeriesFlagSource): Boolean? {
            return if (source.isEnabled()) true else null
        }
    }
}
