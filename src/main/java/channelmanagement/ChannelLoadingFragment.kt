/*
 * Shows the loading and error screen for channel management by observing
 * LoadingChannelManagementViewModel's state and mapping each state onto the activity-shared
 * ChannelManagementViewModel and the error layout. A PopulateChannels state hands both channel
 * lists to the shared model. An error state dismisses the shared loading state and reveals the
 * error layout with its retry button, and a retry starts the load again.
 */
package channelmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.extensions.hide
import app.extensions.makeVisible
import app.log2.PayTvLogger
import app.ui.binding.ChannelManagementLoadingBinding
import app.ui.binding.ErrorViewBinding
import channelmanagement.viewmodel.ChannelManagementViewModel
import channelmanagement.viewmodel.LoadingChannelManagementViewModel
import channelmanagement.viewmodel.LoadingChannelManagementViewModel.ChannelState
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.gvpclient.model.app.LineUpItem
import fragments.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel

class ChannelLoadingFragment
    : BaseBindingFragment<ChannelManagementLoadingBinding>() {

    // Resolved from the fragment's Koin lifecycle scope, so it is separate from the shared model
    // below and supplies the state this fragment reacts to.
    private val loadingViewModel: LoadingChannelManagementViewModel by koinScope.viewModel(this)

    // Shared with the hosting activity through Koin, so the loading, dismiss and channel lists set
    // here are seen by anything else using that model.
    private val channelManagementViewModel: ChannelManagementViewModel by sharedViewModel()

    // Null whenever binding is null, so every view reached through it is null too, and the calls
    // on them below use safe or nullable-receiver forms.
    private val layoutBinding: ErrorViewBinding? get() = binding?.errorView

    private val rootLayout: ConstraintLayout? get() = layoutBinding?.layout

    private val retryButton: ButtonLayout? get() = layoutBinding?.retryButton

    // Inflates from the fragment's own layoutInflater and returns whatever onCreateViewBinding
    // gives for that binding.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PayTvLogger.i { "onCreateView" }

        return onCreateViewBinding(ChannelManagementLoadingBinding.inflate(layoutInflater))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PayTvLogger.i { "onViewCreated" }

        retryButton?.run {
            setText(R.string.channel_retry_button)
            // A retry first runs showLoading, which marks the shared state as loading and hides
            // rootLayout, then requests the channels again.
            setOnClickListener {
                showLoading()
                loadingViewModel.loadChannels()
            }
        }

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so updateUI is
        // not called after the view is destroyed.
        loadingViewModel.state.observe(viewLifecycleOwner, ::updateUI)
    }

    // This marks the shared state as loading and hides rootLayout. showError below reverses both
    // steps.
    private fun showLoading() {
        PayTvLogger.i { "showLoading" }

        channelManagementViewModel.showLoading()
        rootLayout.hide()
    }

    private fun showError() {
        PayTvLogger.i { "showError" }

        channelManagementViewModel.dismiss()
        rootLayout.makeVisible()
    }

    // Sets the shared model to loading before giving it both lists, and leaves rootLayout as it
    // is.
    private fun showChannels(visibleChannels: List<@JvmSuppressWildcards LineUpItem>, hiddenChannels: List<@JvmSuppressWildcards LineUpItem>) {
        PayTvLogger.i { "showChannels" }

        channelManagementViewModel.showLoading()
        channelManagementViewModel.loadChannels(visibleChannels, hiddenChannels)
    }

    // Each of the three handled states maps to one helper; for example, ErrorState2 runs
    // showError, which dismisses the shared loading state and shows rootLayout.
    private fun updateUI(state: ChannelState) {
        PayTvLogger.i { "handleUiState $state" }

        when (state) {
            is ChannelState.PopulateChannels -> showChannels(state.visibleChannels, state.hiddenChannels)
            is ChannelState.ErrorState2 -> showError()
            ChannelState.LoadingState -> showLoading()
        }
    }

    // create takes no arguments because this fragment reads nothing from its arguments.
    companion object {
        @JvmStatic
        fun create() = ChannelLoadingFragment()
    }
}
