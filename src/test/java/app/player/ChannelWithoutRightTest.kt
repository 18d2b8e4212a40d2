package app.player

import android.Manifest
import androidx.lifecycle.lifecycleScope
import app.debug.KoinProvider
import app.live.LivePlayableItemBuilder
import app.player3.PlayerFragment
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import org.junit.After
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
 * Job 9, a channel without its right (channel 5, which bruno does not hold): played as the guide plays it, the first play
 * subscribes the live delegate's relays (PlayerViewModel.onResumePlayer → checkPlayerAndChange → playAgain), so the live
 * player's error reaches the screen, which shows the player's message with its retry question.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelWithoutRightTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aChannelWithoutItsRightShowsThePlayersMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend, "bruno", "bruno123")
        Phone.syncEpg()
        val activity = Phone.open(CatchupActivity::class.java)
        KoinProvider.getKoin().get<ItemSender>().sendItemAsync(LivePlayableItemBuilder().setChannelId(5).build(), activity.lifecycleScope)
        val player = until { activity.fragment<PlayerFragment>() }
        val question = activity.getString(R.string.player_error_retry_question)
        until { Phone.shownTexts(player.requireView()).takeIf { question in it } }
    }
}
