/*
 * Provides two named Preferences DataStores, profile and userSettings, both created through the
 * context given at construction.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class PreferencesDataStores(
    private val context: Context
) {
    companion object

    /**
     * The delegate builds the DataStore the first time the property is accessed and returns the
     * same instance afterwards for this object.
     */
    private val Context.profilePreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "profile"
    )

    private val Context.userSettingsPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "userSettings"
    )

    fun getProfileDataStore() = context.profilePreferencesDataStore
    fun getUserSettingsDataStore() = context.userSettingsPreferencesDataStore
}
