/*
 * Four outcome signals telling whether a block or an unblock was saved or failed.
 */
package account

sealed class PreferenceSignal {
    object BlockSaved: PreferenceSignal()
    object BlockFailed: PreferenceSignal()
    object UnblockSaved: PreferenceSignal()
    object UnblockFailed: PreferenceSignal()
}
