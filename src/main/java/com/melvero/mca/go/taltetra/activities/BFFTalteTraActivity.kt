/*
 * Shows the home content of one channel, taken from the catalog by the id in the launch extras,
 * and reports that channel as selected through the view model. onCreate resolves the channel and
 * sets the title from it. It then observes the sections state, adds the fragment and tracks the
 * selection. The title and tracking steps run again whenever the back stack empties. When the
 * extra is missing or equals -1 the channel stays null, and every use falls back: no title,
 * fragment id -1 and no tracking.
 */
package com.melvero.mca.go.taltetra.activities

import android.content.res.Configuration
import android.os.Bundle
import app.filter2.BaseActivity
import app.channel4.ChannelCatalog
import app.channel2.TalteTraFragment
import app.showstate.ShowState
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import app.log2.PayTvLogger
import app.menu.Screen
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import app.taltetra.BFFTalteTraViewModel

class BFFTalteTraActivity: BaseActivity(), KoinComponent {
    /**
     * The view model is created lazily on first access, from this activity's scope, with this
     * activity passed as its Koin parameter.
     */
    private val viewModel: BFFTalteTraViewModel by lifecycleScope.viewModel(this) { parametersOf(this) }

    /**
     * Set only in onCreate from the catalog lookup; null when no valid id was passed or the lookup
     * gives null.
     */
    private var channel: QuadezoChannel? = null
    private var talteTraFragment: TalteTraFragment? = null

    private fun handleUiState(
        state: ShowState?
    ) {
        // States are only logged here; no view is changed for any of them.
        when (state) {
            is ShowState.ShowSections -> {
                PayTvLogger.debug { "handleUiState: Showing ${state.list.size} sections" }
            }
            is ShowState.Loading2 -> {
            }
            else -> PayTvLogger.error { "handleUiState: Called with unknown state : $state" }
        }
    }

    companion object

    private fun showTalteTra() {
        PayTvLogger.debug { "showTalteTra()" }
        // Create the fragment ...
        val fragment = TalteTraFragment.newInstance(channel?.id ?: -1L)
        // Kept so configuration changes can be forwarded to it.
        talteTraFragment = fragment
        // ... and show it
        showContentFragment(fragment, Screen.CHANNEL_HOME.levelAsLong, channel?.title, "CHANNEL_HOME")
    }

    private fun observeUiState() {
        viewModel.sectionsState.observe(this, ::handleUiState)
    }

    override fun onBackStackEmpty() {
        // ... reflect it on title
        applyScreenTitle(channel?.title)
        // Tracks the selection again each time the back stack empties.
        loadChannel()
    }

    override fun isRootScreen() = isCurrentChannel(channel)

    //=========================================================
    // Lifecycle
    //=========================================================

    override fun onConfigurationChanged(newConfig: Configuration) {
        PayTvLogger.debug { "BFFTalteTraActivity.onConfigurationChanged()" }
        super.onConfigurationChanged(newConfig)
        // Forwards the change to the fragment created in showTalteTra, if one exists.
        talteTraFragment?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.debug { "BFFTalteTraActivity.onCreate()" }
        super.onCreate(savedInstanceState)

        // Get the arguments from the intent extras
        intent?.extras?.let {
            // -1 is the sentinel for a missing id, so a channel whose id really is -1 is treated
            // as absent.
            val id = it.getLong("channelId", -1L)
            if (id != -1L) {
                // Retrieve the channel based on the ID
                channel = ChannelCatalog.getInstance().getChannelById(id)
            }
        }

        // ... reflect it on title
        applyScreenTitle(channel?.title)
        observeUiState()

        showTalteTra()
        loadChannel()
    }

    //=========================================================
    // Logic
    //=========================================================

    private fun loadChannel() {
        channel?.let {
            // Track it as selected
            viewModel.trackChannelSelected(it)
        }
    }
}
