package app.mytv5

/**
 * A screen that reloads its content when the app comes back to the foreground
 * (ActivityLifecycleTracker calls refresh on the first activity started).
 */
interface Refreshable {
    fun refresh()
}
