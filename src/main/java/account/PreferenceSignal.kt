package account

/**
 * Each signal is a single object, so == or is matches it.
 */
sealed class PreferenceSignal {
    object ProfileBlocked: PreferenceSignal()
    object ProfileUnblocked: PreferenceSignal()
    object ProfileBlockFailed: PreferenceSignal()
    object ProfileUnblockFailed: PreferenceSignal()
}
