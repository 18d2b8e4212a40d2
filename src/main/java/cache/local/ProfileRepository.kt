/*
 * Declares suspending get, save and clear for a single profile.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Profile

interface ProfileRepository {
    suspend fun getProfile(): Profile?
    suspend fun saveProfile(profile: Profile)
    suspend fun clearProfile()
}
