/*
 * Keeps at most one profile in a field. Setting null and calling reset both leave no profile.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Profile

class ProfileMemoryStore : ProfileStore{

    private var currentProfile: Profile? = null

    override fun setProfile(profile: Profile?) {
        this.currentProfile = profile
    }

    override fun getProfile(): Profile? = currentProfile

    override fun reset() {
        currentProfile = null
    }

}
