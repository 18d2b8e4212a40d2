package account

/**
 * Each signal is a single object, so == or is matches it.
 */
sealed class PreferenceSignal {
    object FirstSignal: PreferenceSignal()
    object SecondSignal: PreferenceSignal()
    object ThirdSignal: PreferenceSignal()
    object FourthSignal: PreferenceSignal()
}
