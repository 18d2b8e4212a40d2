/*
 * Exposes a read-only stream of wrapped navigation events for screens to observe.
 */
package app.login

import androidx.lifecycle.LiveData
import app.extensions.NavEvent

interface NavigationEventProvider {
    val navigationEvents: LiveData<NavEvent<NavigationEvent>>
}
