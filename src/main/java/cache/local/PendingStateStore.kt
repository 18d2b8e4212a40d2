/*
 * Declares a nullable pending Session held as a mutable property, with a clear.
 */
package cache.local

import app.res.Session

interface PendingStateStore {
    var state: Session?

    fun clearState()
}
