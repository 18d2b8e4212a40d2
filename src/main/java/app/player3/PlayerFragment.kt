package app.player3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.menu.Screen
import app.player.viewmodel.PlayerViewModel
import com.melvero.mca.go.player.ui.uimodels.UICenterControlsState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlaylistPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIErrorState
import com.melvero.mca.go.player.ui.uimodels.UIFullPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIRelatedContentState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every observer and collector here is tied to viewLifecycleOwner, so they stop with the view
 * rather than the fragment.
 */
class PlayerFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access, which happens in onViewCreated.
     */
    private val viewModel: PlayerViewModel by viewModel()

    // True for every screen other than the player and the detail screens
    private val isNotPlayerScreen: (Screen) -> Boolean = { screen ->
        screen !in listOf(Screen.BASE_PLAYER, Screen.VOD_DETAIL, Screen.LIVE_DETAIL)
    }

    // True for every screen other than the player and the detail screens
    private val isNotPlayerDestination: (Screen) -> Boolean = { screen ->
        screen !in listOf(Screen.BASE_PLAYER, Screen.VOD_DETAIL, Screen.LIVE_DETAIL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.centerControlsState.observe(viewLifecycleOwner, ::updatePlayerCenterButtons)
        // This state is collected rather than observed. The launch is cancelled when the view is
        // destroyed, but it keeps collecting while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.embeddedPlayerState.collect(::updateEmbeddedPlayerUI)
        }
        viewModel.embeddedPlaylistPlayerState.observe(viewLifecycleOwner, ::updateEmbeddedPlaylistPlayerUI)
        viewModel.errorState.observe(viewLifecycleOwner, ::updateErrorUI)
        viewModel.fullPlayerState.observe(viewLifecycleOwner, ::updateFullPlayerUI)
        viewModel.relatedContentState.observe(viewLifecycleOwner, ::updateContentUI)
    }

    private fun updatePlayerCenterButtons(state: UICenterControlsState) {
    }

    private fun updateEmbeddedPlayerUI(state: UIEmbeddedPlayerState) {
    }

    private fun updateEmbeddedPlaylistPlayerUI(state: UIEmbeddedPlaylistPlayerState) {
    }

    private fun updateErrorUI(state: UIErrorState) {
    }

    private fun updateFullPlayerUI(state: UIFullPlayerState) {
    }

    private fun updateContentUI(state: UIRelatedContentState) {
    }
}
