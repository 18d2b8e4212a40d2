/*
 * Declares the three profile analytics calls that screens report through.
 */
package profile.ui

import com.melvero.mca.gvpclient.model.app.Profile

interface ProfileAnalytics {

    fun trackAddProfile()
    fun trackUserProperties(profile: Profile)
    fun trackModifyProfiles()

}
