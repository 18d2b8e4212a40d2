/*
 * Implements the toggle by passing the Boolean unchanged to the analytics7 tracker's setEnabled.
 */
package app.analytics8

import org.koin.core.KoinComponent

internal class ShareToggleImpl(
    private val analyticsRepository: app.analytics7.AnalyticsTracker
) : ShareToggle, KoinComponent {

    override fun setEnabled(toggle: Boolean) {
        analyticsRepository.setEnabled(toggle)
    }
}
