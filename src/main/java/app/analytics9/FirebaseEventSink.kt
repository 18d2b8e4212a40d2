/*
 * Sends mapped analytics data to Firebase Analytics and to breadcrumbs. Events are mapped with the
 * universal-parser mapper, and their items are truncated before any are sent. For each item, the
 * sink logs a screen view, sets the user ID and sets user properties, then records a breadcrumb
 * for a named event.
 */
package app.analytics9

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.truncateItems
import app.breadcrumb.Breadcrumbs
import app.di4.ServiceModule
import app.extensions.toBundle
import com.google.firebase.analytics.FirebaseAnalytics
import eventmapping.EventMapper
import org.koin.core.KoinComponent

class FirebaseEventSink(): EventSink, KoinComponent {
    /**
     * The mapper is resolved from Koin on first access. NONE mode skips locking, so first access
     * from several threads could resolve it more than once.
     */
    override val backend by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventMapper>(
            ServiceModule.universalParserName, null)
    }
    override fun toEvents(globalEvent: AnalyticsGlobalEvent) = super.toEvents(globalEvent).truncateItems()
    override fun sendData(data: AnalyticsEventData) {
        // A null or empty screen name logs no screen view.
        if (!data.screenName.isNullOrEmpty()) {
            val bundle = Bundle().apply {
                putString("screen_name", data.screenName)
            }
            FirebaseAnalytics.getInstance(getKoin().get<Context>()).logEvent("screen_view", bundle)
        }

        data.userId?.let {
            FirebaseAnalytics.getInstance(getKoin().get<Context>()).setUserId(it)
        }

        // A property whose value prints as an empty string is skipped; every other property is
        // sent as its toString text.
        data.userProperties?.filter { it.value.toString().isNotEmpty() }?.forEach{req ->
            FirebaseAnalytics.getInstance(getKoin().get<Context>()).setUserProperty(req.key, req.value.toString())
        }

        // A named event is recorded only as a breadcrumb, with its params converted to a Bundle; a
        // null or empty name records nothing.
        data.eventName?.run {
            if (isNotEmpty()) {
                Breadcrumbs.record(this, data.params.toBundle())
            }
        }
    }

    override fun dispatch(globalEvent: AnalyticsGlobalEvent) {
        super.dispatch(globalEvent)
    }
}
