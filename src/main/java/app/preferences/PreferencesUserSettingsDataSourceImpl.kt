/*
 * Stores the home autoplay setting as an integer in a Preferences DataStore and logs each read and
 * write under the "UserSettings" tag. Saving turns an ActivationState into an int with getValue.
 * Reading turns the int back with fromValue and gives UNDEFINED when the key is absent. Clearing
 * empties the whole store, not only the autoplay key.
 */
package app.preferences

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.activation.ActivationState
import app.log2.PayTvLogger
import cache.local.AutoPlayStore
import kotlinx.coroutines.flow.first

/**
 * User Settings DataSource implementation
 *
 */
class PreferencesUserSettingsDataSourceImpl(preferencesDataStore: PreferencesDataStores) : AutoPlayStore {

    /**
     * The store is fetched on first access through dataStore, so building this class does not call
     * getUserSettingsDataStore.
     */
    private val dataStoreLazy = lazy { preferencesDataStore.getUserSettingsDataStore() }
    private val dataStore get() = dataStoreLazy.value

    companion object {
        // Keys for preference DataStore
        val homeAutoPlayKey = intPreferencesKey("user_setting_home_autoplay")
    }

    /**
     * Clears autoplay preference
     */
    override suspend fun clearAutoPlay() {
        "clearAutoPlay()".log()
        // clear() drops every key in this store, so a later getAutoPlay returns UNDEFINED.
        dataStore.edit { mutablePreferences -> mutablePreferences.clear() }
    }

    /**
     * Saves autoplay preference
     * @param autoPlay An [ActivationState] containing the autoplay preference
     */
    override suspend fun saveAutoPlay(autoPlay: ActivationState) {
        "putAutoPlay($autoPlay)".log()
        // edit runs the change as a transaction and suspends until it is written.
        dataStore.edit { mutablePreferences -> mutablePreferences[homeAutoPlayKey] = autoPlay.getValue() }
    }

    /**
     * Retrieves autoplay preference
     * @return An [ActivationState] containing the autoplay preference value
     */
    override suspend fun getAutoPlay(): ActivationState {
        // first() takes one snapshot instead of watching for changes, and a missing key turns null
        // into UNDEFINED.
        val autoPlayValue: ActivationState = dataStore.data
            .first()[homeAutoPlayKey]
            ?.let { autoPlayValue -> ActivationState.fromValue(autoPlayValue) }
            ?: ActivationState.UNDEFINED
        "getAutoPlay() -> $autoPlayValue".log()
        return autoPlayValue
    }
}

private fun String.log() = PayTvLogger.d("UserSettings", this)
