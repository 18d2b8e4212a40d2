/*
 * Analytics user context; instance id and country are computed at construction, while user and
 * profile start null.
 */
package app.analytics3

import app.analytics4.countryCode
import app.analytics4.platformId
import com.melvero.mca.gvpclient.model.User

data class AnalyticsGlobalUserProperties (
    var instanceId: String = platformId(),
    var country: String = countryCode(),
    var user: User? = null,
    var profileId: Long? = null,
    var firstAccess: Boolean = false
)
