/*
 * Video state that holds one LiveChannelItem in its liveState property.
 */
package app.state2

class LiveState(
    val liveState: LiveChannelItem
) : VideoStateBase()
