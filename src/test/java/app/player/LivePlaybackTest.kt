package app.player

import android.Manifest
import androidx.lifecycle.lifecycleScope
import app.debug.KoinProvider
import app.drm.DrmManager
import app.live.LivePlayableItemBuilder
import app.player3.PlayerFragment
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.access.ItemSender
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 9, a live channel: after signing in and the EPG sync, a subscribed channel played as the guide and the live
 * detail play it (ItemSender: PlayLiveUseCaseImpl checks it and posts the PlayEvent that ActivityPlayerDelegate
 * opens the player for) opens PlayerFragment on that channel. The DRM check stays in force: on this host (no agent
 * provisioning, a rooted PATH) the DRM agent is not ready, so VideoPlayer2 plays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aSubscribedChannelOpensThePlayer() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend)
        Phone.syncEpg()
        val activity = Phone.open(CatchupActivity::class.java)
        KoinProvider.getKoin().get<ItemSender>().sendItemAsync(LivePlayableItemBuilder().setChannelId(2).build(), activity.lifecycleScope)
        val player = until { activity.fragment<PlayerFragment>() }
        val item = player.requireArguments().getParcelable<PlayableItem>("playableItem")!!
        assertEquals(2L, item.id)
        assertEquals("Cine Dos", item.lineUpItem?.liveChannel?.name)
        assertFalse(DrmManager.getInstance().isReady)
    }
}
