package app.filter3

import app.request.Request

/**
 * While [awaitingStartup] is set, a startup request clears it and an "/error" request is rejected.
 */
open class StartupRequestFilter : RequestFilter() {

    override fun accept(request: Request?): Boolean {
        if (awaitingStartup && request != null) {
            // A startup path ends the waiting state, so later "/error" requests fall through to
            // the parent filter.
            if (exemptPaths.contains(request.path)) {
                awaitingStartup = false
            } else if ("/error" == request.path) {
                return false
            }
        }
        return super.accept(request)
    }

    override fun afterAccept(request: Request?) { }

    companion object {
        private val exemptPaths = listOf(
            "/init",
            "/start",
            "/offlineEvents"
        )
    }
}
