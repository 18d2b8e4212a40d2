/*
 * Callable registered for app backgrounding that forces an analytics tracker update.
 */
package app.extensions

import analytics.AnalyticsTracker

object AppStateReset : () -> Unit{
    override fun invoke(){
        AnalyticsTracker.forceUpdate()
    }
}
