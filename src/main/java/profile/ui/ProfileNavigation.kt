/*
 * Declares the forward step and the exit step of the profile flow.
 */
package profile.ui

import com.melvero.mca.gvpclient.model.app.Profile

interface ProfileNavigation {
    fun onNext(isFtu: Boolean = false, profile: Profile? = null, showAvatar: Boolean = false)

    fun exitProfile(leave: Boolean = true)
}
