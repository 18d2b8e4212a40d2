package app.torderix.search

interface SuggestionsFlagSource {
    fun isEnabled(): Boolean

    object NullableFlagHelper {
        fun toNullableFlag(source: SuggestionsFlagSource): Boolean? {
            // A disabled source yields null, never false.
            return if (source.isEnabled()) true else null
        }
    }
}
