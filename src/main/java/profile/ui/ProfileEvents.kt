/*
 * Wraps a ProfileEvent in a NavEvent so the delegate can post it.
 */
package profile.ui

import app.extensions.NavEvent

internal fun ProfileEvent.wrap() =
    NavEvent(
        this
    )
