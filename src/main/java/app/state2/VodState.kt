/*
 * Video state that holds one EpisodeItem in its vodState property.
 */
package app.state2

class VodState(
    val vodState: EpisodeItem
) : VideoStateBase()
