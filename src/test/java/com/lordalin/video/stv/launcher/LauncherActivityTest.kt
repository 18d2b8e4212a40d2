package com.lordalin.video.stv.launcher

import android.provider.Settings
import com.lordalin.video.stv.App
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.TvStandIn
import com.lordalin.video.stv.TvStandIn.idleUntil
import com.lordalin.video.stv.common.bridge.HybridgeJsBridge
import com.lordalin.video.stv.common.bridge.WebViewController
import com.scottyab.rootbeer.RootBeer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV launcher (LauncherActivity) against the backend stand-in, as the app starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LauncherActivityTest {

    @Before
    fun clearNetworkState() {
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /** Job 43: once the network comes, the connectivity check passes, the signed-in launcher loads its web UI and hands it the stand-in's URLs and the token. */
    @Test(timeout = 60_000)
    fun signedInLauncherGoesOnlineAndLoadsWebUi() {
        val backend = TvStandIn.backend
        TvStandIn.signedInLauncher("ana", "ana123")

        assertEquals("file:///android_asset/haploid/index.html#/", WebViewController.webView!!.url)
        val config = JSONObject(HybridgeJsBridge.getHybridgeConfiguration())
        assertEquals(backend.baseUrl() + "uniapi/", config.getString("apiUrl"))
        assertEquals(backend.baseUrl() + "bff/", config.getString("bffUrl"))
        assertEquals(true, config.getBoolean("networkStatus"))
        assertNotNull(config.optString("token", null))
    }

    /**
     * Job 43: the web UI's play requests for a channel and a movie reach the native player, which plays them, or where
     * the device's root check (in force, e.g. a host with su on its path) finds the device rooted, closes them as such;
     * after a stop, a new play request is taken again.
     */
    @Test(timeout = 60_000)
    fun webUiPlayRequestsReachThePlayer() {
        val backend = TvStandIn.backend
        val activity = TvStandIn.signedInLauncher("bruno", "bruno123")
        val page = shadowOf(WebViewController.webView!!)
        val rooted = RootBeer(activity).isRooted
        val channel = backend.baseUrl() + "media/stream/live/2/manifest.mpd"
        val movie = backend.baseUrl() + "media/stream/vod/1003/manifest.mpd"

        fun play(url: String, media: String) {
            HybridgeJsBridge.onWebMessage("""{"action":"playVideo","data":{"url":"$url","position":0,"media":$media}}""")
            idleUntil { page.lastEvaluatedJavascript.orEmpty().contains(url) }
            val answer = page.lastEvaluatedJavascript
            assertTrue(answer, if (rooted) answer.contains("playerClosed") && answer.contains("rootedDevice") else !answer.contains("playerClosed"))
        }
        val cineDos = """{"gvpId":"2","name":"Cine Dos","audioLanguage":"es","playerType":"PLAYER_TYPE_TV"}"""
        play(channel, cineDos)
        play(movie, """{"id":"1003","name":"La cumbre","playerType":"PLAYER_TYPE_VOD","content":{"id":"1003","type":"MOVIE","duration":6600}}""")
        HybridgeJsBridge.onWebMessage("""{"action":"stopVideo","data":{"url":"$movie"}}""")
        idleUntil { page.lastEvaluatedJavascript.orEmpty().let { it.contains("playerClosed") && it.contains(movie) && !it.contains("rootedDevice") } }
        play(channel, cineDos)
    }

    /** Job 43: on a device whose root check passes, a channel's play request with a rewind jump plays, and the player's state reports carry the jump. */
    @Test(timeout = 60_000)
    fun rewindJumpReachesThePlayersStateReports() {
        val backend = TvStandIn.backend
        TvStandIn.signedInLauncher("bruno", "bruno123")
        val page = shadowOf(WebViewController.webView!!)
        // The root check's answer on a device without su (this host has it on its path).
        AppState.setReady(false)
        val channel = backend.baseUrl() + "media/stream/live/2/manifest.mpd"

        HybridgeJsBridge.onWebMessage("""{"action":"playVideo","data":{"url":"$channel","position":0,"rewindJump":{"isRewindJumping":true,"speed":-4},"media":{"gvpId":"2","name":"Cine Dos","audioLanguage":"es","playerType":"PLAYER_TYPE_TV"}}}""")
        idleUntil { page.lastEvaluatedJavascript.orEmpty().let { it.contains("playbackState") && it.contains(channel) } }
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.contains(""""rewindJump":{"isRewindJumping":true,"speed":-4}"""))
    }

    /** Job 48: the web UI's buttons open the system's notifications panel and settings through the bridge and the launcher. */
    @Test(timeout = 30_000)
    fun webUiOpensSystemPanels() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val started = shadowOf(activity)

        HybridgeJsBridge.onWebMessage("""{"action":"goToNotifications","data":{}}""")
        idleUntil { started.peekNextStartedActivity() != null }
        assertEquals("com.android.tv.action.OPEN_NOTIFICATIONS_PANEL", started.nextStartedActivity.action)

        HybridgeJsBridge.onWebMessage("""{"action":"goToSettings","data":{}}""")
        idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_SETTINGS, started.nextStartedActivity.action)
    }
}
