/*
 * True only when SessionFacade reports availability as enabled, configured and allowed, checked in
 * that order.
 */
package app.config2

import app.SessionFacade

interface Availability {
    val available: Boolean
        get() = with(SessionFacade) {
            isAvailabilityEnabled() && isAvailabilityConfigured() && isAvailabilityAllowed()
        }
}
