/*
 * Declares a nullable profile that can be read, set (including to null) and reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Profile

interface ProfileStore {
    fun getProfile(): Profile?

    fun setProfile(profile: Profile?)

    fun reset()
}
