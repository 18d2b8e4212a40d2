package app.util

import android.util.Patterns
import java.util.regex.Pattern

/** The subscription helpers of the app. */
object SubscriptionFactory {

    /** The form that a payments page URL must have. */
    object UrlPatterns {
        @JvmField
        val pattern: Pattern = Patterns.WEB_URL
    }
}
