/*
 * Holds an event type plus a private string payload, empty by default.
 */
package app.analytics5

data class SwrveEvent(
    val eventType: EventType2,
    private val payload: Map<String, String> = emptyMap()
)
