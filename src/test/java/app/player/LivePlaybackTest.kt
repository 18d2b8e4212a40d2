package app.player

import android.app.Activity
import android.os.Looper
import app.drm.DrmManager
import app.media.CustomDataSource
import app.playback2.DataSource
import app.playback2.DrmSystem
import app.playback2.PlaybackType
import app.playback2.PlayerStreamType
import app.playback2.VideoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback4.ContentMetadata
import standin.BackendServer

/**
 * Job 9, the player's DRM gate: VideoPlayer2 (over PlayerExecutor, PlayerOperationThread and DrmManager) sets the
 * DRM agent up before it opens a live channel's stream; on a device where the agent cannot be set up (here: no
 * provisioning assets, or a rooted host) it plays nothing and reports the DRM error to the screen's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LivePlaybackTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private class Events : PlaybackListener {
        val sources = mutableListOf<DataSource?>()
        override fun onError(code: Int, msg: String?, fromStop: Boolean) {}
        override fun onStarted() {}
        override fun onStalled() {}
        override fun onReady() {}
        override fun onProgress(percentage: Int) {}
        override fun onCompletion() {}
        override fun onSeekComplete() {}
        override fun onBuffering() {}
        override fun onPauseAll() {}
        override fun onPlaybackSource(source: DataSource?, url: String?, encryptable: Boolean, profile: String?, stream: Int) {
            sources += source
        }
        override fun onSourceChanged() {}
        override fun onFinish() {}
        override fun onResumed() {}
        override fun onMuteChanged(status: Boolean) {}
        override fun onSubtitleChanged() {}
        override fun onClear() {}
        override fun onEnded() {}
        override fun onStopped() {}
        override fun onLooping(status: Boolean) {}
    }

    @Test(timeout = 30_000)
    fun liveStreamWaitsOnTheDrmAgentAndReportsItsFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DrmManager.getOrCreateInstance(activity) // the start's DRM check (CheckDrmUseCaseImpl) makes it
        val events = Events()
        val player = VideoPlayer2(activity, events)
        val url = backend.baseUrl() + "media/stream/live/1/manifest.mpd"
        val sources = linkedMapOf(url to VideoSource(CustomDataSource(DrmSystem.WIDEVINE, null, "customdata", null), PlayerStreamType.DASH))
        player.initPlayback(PlaybackType.LIVE, "1", true, sources, null, ContentMetadata().apply { contentId = "1" }, false)
        val end = System.currentTimeMillis() + 15_000
        while (events.sources.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(DataSource.ERRORPLAYREADY), events.sources)
        assertFalse(player.isPlaying)
        assertFalse(DrmManager.getInstance().isReady)
    }
}
