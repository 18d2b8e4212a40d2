/*
 * Reports requests as filtered while the inherited pending flag is set, and clears that flag once
 * a session-start request arrives. Each sent request stores a last-active time.
 */
package app.infinity

import android.content.Context
import app.comm.InfinityRequest
import app.filter3.BaseRequestFilter

class InfinityRequestFilter(context: Context) : BaseRequestFilter(){

    private val store: SessionStore = SharedPrefsSessionStore(context)

    // Stays pending until the session start request comes through
    public override fun shouldFilter(request: InfinityRequest?): Boolean {
        // The start request clears the flag itself, so it returns false and goes through.
        if (pending && request != null && "/infinity/session/start" == request.path) {
            pending = false
        }
        return pending
    }

    override fun onRequestSent(request: InfinityRequest) {
        store.setLastActiveId()
    }
}
