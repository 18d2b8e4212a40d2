/*
 * Shows a live channel's details and actions in a bottom sheet driven by one view model's state
 * stream. Each state goes to handleUiState: a loaded state fills the action list and binds the
 * channel views, and tag or untag results show a snackbar. The sheet closes when that snackbar is
 * dismissed. Once a snackbar is shown, the busy flag blocks further action clicks. The view model
 * receives the channel id that newInstance stores in the arguments, and successful favourite
 * changes refresh the activity-wide EPG channels.
 */
package app.sytavex

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import app.catalog.details.ActionsBottomSheet
import ar.onvideo.R
import app.detail.actions.DetailAction
import app.livechannel.detail.LiveChannelDetailViewModel
import app.livedata.observeSingle
import app.log2.PayTvLogger
import app.snackbar.ContentSnackbar
import app.snackbar.MessageSnackbar
import app.ui.binding.FragmentDetailsDialogBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import epg.viewmodel.EPGActivityViewModel
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SytaVexDialogFragment : ActionsBottomSheet() {

    /**
     * Scoped to the host activity, so calling updateEPGChannels here refreshes the shared channel
     * data rather than a copy local to this sheet.
     */
    private val sharedViewModel: EPGActivityViewModel by sharedViewModel()

    /**
     * Becomes true once a snackbar is on screen and is never reset, so clicks stay ignored until
     * the sheet closes.
     */
    private var busy: Boolean = false

    /**
     * The channel id comes from the arguments written by newInstance; without arguments the
     * parameter passed is null.
     */
    private val epgViewModel: LiveChannelDetailViewModel by viewModel { parametersOf(arguments?.get(LIVE_CHANNEL_ID)) }

    /**
     * Any action other than the five listed is ignored, as is every click while busy.
     */
    override val onActionClick: (DetailAction) -> Unit = { action ->
        if (!busy)
            when (action) {
                is DetailAction.PlayLiveChannelAction -> epgViewModel.playChannel()
                DetailAction.HomeNetworkAction -> epgViewModel.activateHomeZone()
                DetailAction.RepriseAction -> epgViewModel.navigateToChannel()
                DetailAction.AddFavoriteAction -> epgViewModel.addToFavourites()
                DetailAction.RemoveFavoriteAction -> epgViewModel.removeFromFavourites()
                else -> Unit
            }
    }

    /**
     * Each view is added to views before it is filled, and animateEntrance runs only after all
     * four are added.
     */
    private fun bindChannel(liveChannel: LiveChannel, isHomeZone: Boolean) {
        with(binding as FragmentDetailsDialogBinding) {
            views.add(label)
            label.setLiveChannelLabel(liveChannel, isHomeZone)
            views.add(dialText)
            dialText.setTitleText(liveChannel.getDial().toString())
            views.add(titleText)
            titleText.setTextAppearance(R.style.MobileTextPreset7LightWhiteCenter)
            titleText.setTitleText(liveChannel.channelTitle)
            // The logo height is fixed from a dimension resource before the image loads, so the
            // centered image is laid out at that height.
            logoChannelImage.layoutParams.height = resources.getDimensionPixelSize(R.dimen.channel_logo_height)
            views.add(logoChannelImage)
            logoChannelImage.loadImageScaled(liveChannel, ImageView.ScaleType.CENTER)
        }
        animateEntrance()
    }

    /**
     * If the fragment has no view, no snackbar is made, busy stays false and the sheet is not
     * dismissed.
     */
    private fun showSnackbar(@StringRes messageRes : Int, isError: Boolean = false) {
        val snackbar = view?.let { view ->
            MessageSnackbar.make(view, messageRes, 1500, isError)
        }

        snackbar?.addCallback(object : BaseTransientBottomBar.BaseCallback<ContentSnackbar?>() {
            override fun onShown(transientBottomBar: ContentSnackbar?) {
                busy = true
            }
            override fun onDismissed(transientBottomBar: ContentSnackbar?, event: Int) {
                // Closing the snackbar also closes the sheet, so every tag or untag result ends
                // the dialog.
                dismiss()
            }

        })?.show()
    }

    /**
     * Builds the ordered action list: at most one of home network or play, then reprise if VOD is
     * available, then one favourite toggle. For example, a subscribed playable channel that is
     * home blocked, viewed outside the home zone, gets HomeNetworkAction and no play action.
     */
    @Suppress("ComplexMethod")
    private fun publishActions(liveChannel: LiveChannel, liveSchedule: LiveSchedule?, isHomeZone: Boolean, isFavoriteChannelsEnabled: Boolean, isFavouriteChannel: Boolean) {
        PayTvLogger.instance.run {
            val actions = mutableListOf<DetailAction>()

            // A null isHomeBlocked counts as not blocked, because only an explicit true matches.
            if (liveChannel.isHomeBlocked == true && !isHomeZone) {
                actions.add(DetailAction.HomeNetworkAction)
            } else if (liveChannel.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE) {
                // The play label prefers the schedule name and falls back to the channel name when
                // there is no schedule.
                actions.add(DetailAction.PlayLiveChannelAction(liveSchedule?.name ?: liveChannel.name))
            }

            if (epgViewModel.isVodAvailable()) {
                actions.add(DetailAction.RepriseAction)
            }

            if (isFavoriteChannelsEnabled) {
                if (isFavouriteChannel) {
                    actions.add(DetailAction.RemoveFavoriteAction)
                } else {
                    actions.add(DetailAction.AddFavoriteAction)
                }
            }

            // Replaces the adapter's whole list rather than merging it with earlier actions.
            actionsAdapter.items = actions

        }
    }

    /**
     * A loaded state publishes the actions before binding the views; only success states refresh
     * the shared EPG channels.
     */
    private fun handleUiState(uiState: SytaVexUiState) = when (uiState) {
        is SytaVexUiState.LoadedState -> { publishActions(uiState.liveChannel, uiState.liveSchedule, uiState.isHomeZone, uiState.isFavoriteChannelsEnabled, uiState.isFavouriteChannel); bindChannel(uiState.liveChannel, uiState.isHomeZone) }
        SytaVexUiState.DismissState -> dismiss()
        SytaVexUiState.TagSuccessState -> { showSnackbar(R.string.epg_tag_success); sharedViewModel.updateEPGChannels() }
        SytaVexUiState.UntagSuccessState -> { showSnackbar(R.string.epg_untag_success); sharedViewModel.updateEPGChannels() }
        SytaVexUiState.TagErrorState -> { showSnackbar(R.string.epg_tag_error, isError = true) }
        SytaVexUiState.UntagErrorState -> { showSnackbar(R.string.epg_untag_error, isError = true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State changes are routed to handleUiState only after the view exists, with this fragment
        // as the lifecycle owner.
        epgViewModel.state.observeSingle(this, Observer { handleUiState(it) })
    }

    companion object {
        private val TAG = SytaVexDialogFragment::class.simpleName
        private const val LIVE_CHANNEL_ID = "LIVE_CHANNEL_ID"

        /**
         * Exposes the class's simple name, which Kotlin types as nullable.
         */
        val tag get() = TAG

        fun newInstance(channelId: Long) = SytaVexDialogFragment().apply {
            arguments = Bundle().apply { putLong(LIVE_CHANNEL_ID, channelId) }
        }
    }
}
