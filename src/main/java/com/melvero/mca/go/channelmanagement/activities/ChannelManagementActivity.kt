/*
 * Hosts the channel management screen and swaps its content fragment for each state the
 * Koin-scoped view model emits. The view model gets the SHOW_HIDDEN_CHANNELS extra when it is
 * created. onCreate starts observing viewState, and handleUiState turns each state into the
 * loading, visible or hidden fragment, or into an error that closes the screen. Back on the hidden
 * list either finishes the activity or asks the view model for the visible list, depending on that
 * same extra. Tags passed when showing fragments must match the one looked up on back.
 */
package com.melvero.mca.go.channelmanagement.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import ar.onvideo.R
import app.filter2.BaseActivity
import channelmanagement.ChannelLoadingFragment
import channelmanagement.ChannelManagementFragment
import channelmanagement.HiddenChannelsFragment
import channelmanagement.viewmodel.ChannelManagementViewModel as ChannelManagementActivityViewModel
import channelmanagement.viewmodel.ChannelManagementViewModel.ViewState as UiState
import app.dialogs2.AlertHelper
import com.melvero.mca.gvpclient.model.app.LineUpItem
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.menu.Screen
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * Screen used to manage channels. This activity hosts the following fragments:
 * - Channel management
 * - Hidden channel management
 *
 * Whether the hidden channels are shown is decided by the [SHOW_HIDDEN_CHANNELS] key received
 * through extras, built with [newArguments].
 */
class ChannelManagementActivity : BaseActivity(), KoinComponent {

    /**
     * Created lazily on first access from the activity scope; the flag comes from the launching
     * intent and defaults to false when the extra is absent, so the view model starts on the
     * visible list unless the caller asked for hidden channels.
     */
    private val viewModel: ChannelManagementActivityViewModel by koinScope.viewModel(this) {
        parametersOf(intent.getBooleanExtra(SHOW_HIDDEN_CHANNELS, false))
    }

    companion object {
        const val SHOW_HIDDEN_CHANNELS = "showHiddenChannels"
        /**
         * Callers put this bundle into the intent extras; the key must stay the same one read when
         * the view model is created and in onBackPressed.
         */
        fun newArguments(showHiddenChannels: Boolean): Bundle {
            return Bundle().apply {
                putBoolean(SHOW_HIDDEN_CHANNELS, showHiddenChannels)
            }
        }
    }

    /**
     * Localization variables
     */
    private val title: String = LocalizedText.getString(R.string.channel_management_title)

    /**
     * Shows the given [fragment] with the common title of this screen.
     */
    private fun showFragment(fragment: Fragment, tabId: Long, tag: String) {
        PayTvLogger.debug { "Showing fragment <$fragment>, tag=<$tag>" }
        showContentFragment(fragment, tabId, title, tag)
    }

    //=========================================================
    // UI
    //=========================================================

    /**
     * Handles the UI state.
     */
    private fun handleUiState(state: UiState) {
        PayTvLogger.debug { "Handling UI State=<$state>" }

        when (state) {
            UiState.Initial -> showLoading()
            is UiState.HiddenChannels -> showHiddenChannelList(state.channels)
            is UiState.VisibleChannels -> {
                showChannelList(state.channels)
                refreshContent()
            }
            // The activity closes only in the dialog's callback, so it stays open until the
            // generic error dialog is acted on.
            UiState.Dismissed -> AlertHelper.showGenericError(this) {
                finish()
            }
            UiState.Loading -> dismissLoadingDialog()
        }
    }

    private fun observeUiState() {
        PayTvLogger.debug { "Observing UI state" }
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is active and observation ends when it is destroyed.
        viewModel.viewState.observe(this, ::handleUiState)
    }

    private fun refreshContent() {
        PayTvLogger.debug { "Refreshing content" }
        closeCurrentScreen()
    }

    /**
     * Shows the complete channel management controller
     */
    private fun showChannelList(channels: List<LineUpItem>) {
        PayTvLogger.debug { "Showing channel management" }
        val fragment = ChannelManagementFragment.newInstance(channels)
        applyScreenTitle(LocalizedText.getString(R.string.channel_management_title))
        showFragment(fragment, Screen.CHANNEL_MANAGEMENT.levelAsLong, "CHANNEL_MANAGEMENT")
    }

    /**
     * Shows the hidden channel management controller
     */
    private fun showHiddenChannelList(hiddenChannels: List<LineUpItem>) {
        PayTvLogger.debug { "Showing hidden channel list" }
        val fragment = HiddenChannelsFragment.create(hiddenChannels)
        applyScreenTitle(LocalizedText.getString(R.string.channel_management_hidden_channels_title))
        // onBackPressed looks up this exact tag to detect that the hidden list is on screen.
        showFragment(fragment, Screen.HIDDEN_CHANNEL_MANAGEMENT.levelAsLong, "HIDDEN_CHANNEL_MANAGEMENT")
    }

    private fun showLoading() {
        PayTvLogger.debug { "Showing loading" }
        val fragment = ChannelLoadingFragment.create()
        applyScreenTitle(LocalizedText.getString(R.string.channel_management_title))
        showFragment(fragment, Screen.LOADING_CHANNEL_MANAGEMENT.levelAsLong, "LOADING_CHANNEL_MANAGEMENT")
    }

    //=========================================================
    // Lifecycle
    //=========================================================

    override fun isRootScreen(): Boolean = false

    override fun onBackPressed() {
        // Hidden channels fragment
        val hiddenFragment = supportFragmentManager.findFragmentByTag(
            "HIDDEN_CHANNEL_MANAGEMENT"
        )
        // Back is handled here only when the hidden fragment is both found and visible; otherwise
        // it falls through to the base behaviour. Example: opened with the extra true, back
        // finishes the activity; opened with false, the view model is asked to emit the visible
        // list.
        hiddenFragment?.let {
            if (it.isVisible) {
                if (intent.getBooleanExtra(SHOW_HIDDEN_CHANNELS, false)) {
                    finish()
                } else {
                    viewModel.showVisibleChannels()
                }

                // Returning skips super.onBackPressed, so the default back handling does not also
                // run.
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.debug { "ChannelManagementActivity.onCreate()" }
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate so the base activity is set up before the first state
        // swaps in a fragment.
        observeUiState()
    }
}
