/*
 * Turns each ProfileAnalytics call into one event built with AnalyticsEventBuilder and hands it to
 * the injected AnalyticsGlobal. Nothing is kept between calls, so the methods can run in any
 * order.
 */
package profile.ui

import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import com.melvero.mca.gvpclient.model.app.Profile
import org.koin.core.KoinComponent

/**
 * Implements KoinComponent, but its only dependency comes in through the constructor.
 */
class ProfileAnalyticsTracker(
    private val analyticsGlobal: AnalyticsGlobal
) : ProfileAnalytics, KoinComponent {

    override fun trackAddProfile() {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.PROFILES_ADD_PROFILE).build()
        )
    }

    override fun trackUserProperties(profile: Profile) {
        // Only this event carries data: the profile id.
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.USER_PROPERTIES)
                .setProfile(profileId = profile.id)
                .build()
        )
    }

    override fun trackModifyProfiles() {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.PROFILES_MODIFY_PROFILES).build()
        )
    }

}
