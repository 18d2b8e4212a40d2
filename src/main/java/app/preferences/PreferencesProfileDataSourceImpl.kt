/*
 * Stores one profile in the profile DataStore as six flat keys and rebuilds it on read.
 * saveProfile writes every key in one edit, and getProfile reads a single snapshot and treats a
 * missing id as no profile. clearProfile wipes the whole store.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.log2.PayTvLogger as ClientLogger
import cache.local.ProfileRepository
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import kotlinx.coroutines.flow.first

class PreferencesProfileDataSourceImpl(
    preferencesDataStore: PreferencesDataStores
) : ProfileRepository {

    companion object {
        private val profileIsMainKey = booleanPreferencesKey(name = "profile_is_main")
        private val nameKey = stringPreferencesKey(name = "profile_name")
        private val idKey = longPreferencesKey(name = "profile_id")
        private val avatarUrlKey = stringPreferencesKey(name = "profile_avatar_url")
        private val avatarPidKey = stringPreferencesKey(name = "profile_avatar_pid")
        private val isBlockedKey = booleanPreferencesKey(name = "profile_is_blocked")
    }

    /**
     * Resolved on first use, so constructing this class does not touch the DataStore.
     */
    private val dataStore by lazy { preferencesDataStore.getProfileDataStore() }

    private fun getStore(): DataStore<Preferences> {
        return dataStore
    }

    override suspend fun getProfile(): Profile? {
        // first() takes the current snapshot and stops collecting, so the call returns once rather
        // than following later edits.
        return getStore().data.first().run { readProfile(preferences = this) }.also { profile ->
            ClientLogger.instance.d(message = "Get Profile: $profile")
        }
    }

    override suspend fun saveProfile(profile: Profile) {
        getStore().edit { preferences ->
            preferences[profileIsMainKey] = profile.isMainProfile
            preferences[nameKey] = profile.name
            // A null id is stored as 0, so the profile reads back with id 0 instead of being
            // absent.
            preferences[idKey] = profile.id ?: 0
            // Both avatar keys still get a value when there is no avatar. readProfile then finds
            // them non-null and builds an Avatar from those values instead of returning null.
            preferences[avatarUrlKey] = profile.avatar?.url ?: ""
            preferences[avatarPidKey] = profile.avatar?.pid ?: ""
            preferences[isBlockedKey] = profile.isBlocked
        }
    }

    override suspend fun clearProfile() {
        // Removes profile_id too, so getProfile returns null until the next
        // saveProfile.
        getStore().edit { it.clear() }
    }

    private fun readProfile(preferences: Preferences): Profile? {
        // The id key alone decides whether a profile exists. Missing name, blocked and main flags
        // fall back to defaults.
        val id = preferences[idKey]
        return id?.let {
            val avatarUrl = preferences[avatarUrlKey]
            val avatarPid = preferences[avatarPidKey]
            Profile(
                id = id,
                name = preferences[nameKey] ?: "",
                avatar = if (avatarPid != null && avatarUrl != null) {
                    Avatar(avatarPid, avatarUrl)
                } else null,
                isBlocked = preferences[isBlockedKey] ?: false,
                isMainProfile = preferences[profileIsMainKey] ?: false,
            )
        }
    }
}
