/*
 * Checks that the channel-management screen ends in its loading view model's error state and shows
 * the retry button when the backend is gone. The test signs in first and then stops the server. It
 * opens the activity, waits with until for the loading fragment's view and then for the error
 * state, and only then looks at the button.
 */
package settings

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.onvideo.R
import channelmanagement.ChannelLoadingFragment
import channelmanagement.viewmodel.LoadingChannelManagementViewModel
import channelmanagement.viewmodel.LoadingChannelManagementViewModel.ChannelState
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 31, manage channels: a line-up that can't be loaded (the stand-in gone) shows the error view with its retry button. */
@RunWith(RobolectricTestRunner::class)
class ChannelLoadingErrorTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aLineUpThatCannotBeLoadedOffersTheRetry() {
        Phone.signIn(backend)
        // Stopping the server after sign-in lets the login succeed, while the line-up request that
        // the activity makes below cannot reach it.
        backend.stop()
        val activity = Phone.open(ChannelManagementActivity::class.java, Intent().putExtras(ChannelManagementActivity.newArguments(false)))
        // The fragment is taken only once its view exists, since requireView at the end needs it.
        val fragment = until { activity.fragment<ChannelLoadingFragment>()?.takeIf { it.view != null } }
        val loading = ViewModelProvider(fragment).get(LoadingChannelManagementViewModel::class.java)
        // Only the ErrorState2 variant ends the wait; until keeps polling while the state is null
        // or of any other type.
        until { loading.state.value as? ChannelState.ErrorState2 }
        // The error view with its retry is on screen
        assertTrue(fragment.requireView().findViewById<View>(R.id.retry).isShown)
    }
}
