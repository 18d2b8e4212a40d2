package app.player.viewmodel

import app.events.OnClickQualityActionItemEvent

/**
 * Each action runs inside launch and hands awaitLiveOrVod a live branch for livePlayerDelegate and
 * a vod branch for liveAudioPlayer, both calling the same method name, so a new action needs that
 * method on both players.
 */
class PlayerViewModel {

    fun onQualityActionItemClick(event: OnClickQualityActionItemEvent) =
        launch {
            // Both values are read from the event before awaitLiveOrVod, so whichever branch runs
            // gets the same qualityId and title pair.
            val qualityId = event.qualityId
            val title = event.title

            awaitLiveOrVod(
                live = { livePlayerDelegate.changeQuality(qualityId, title) },
                vod = { liveAudioPlayer.changeQuality(qualityId, title) },
            )
        }

    fun goToNextEpisode() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.goToNextEpisode() },
                vod = { liveAudioPlayer.goToNextEpisode() },
            )
        }

    fun setPlayerEmbeddedHomeAutoplayScreenMode() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.enterEmbeddedHomeAutoplayMode() },
                vod = { liveAudioPlayer.enterEmbeddedHomeAutoplayMode() },
            )
        }

    fun homeZoneSettings() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.applyHomeZoneSettings() },
                vod = { liveAudioPlayer.applyHomeZoneSettings() },
            )
        }

    fun onPausePlayer() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.playNext() },
                vod = { liveAudioPlayer.playNext() },
            )
        }

    fun setPlayerFullScreenMode() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.rewindVideo() },
                vod = { liveAudioPlayer.rewindVideo() },
            )
        }

    fun onResumePlayer() =
        launch {
            awaitLiveOrVod(
                live = { livePlayerDelegate.loadNextVideo() },
                vod = { liveAudioPlayer.loadNextVideo() },
            )
        }

}
