/*
 * Relays download state from the detail screen's view model to the buttons adapter, the related
 * list, an error label and at most one download-action dialog, and sends the user's dialog actions
 * back to the view model. attach must run first, because it stores the fragment and adapters and
 * subscribes to the event and status streams. Each handler picks a D2PState case and pushes the
 * item's DownloadItemInfo to the adapters. It then sets or clears the label and, when the open
 * dialog belongs to the same item id, refreshes the dialog's progress. The dialog field is shared:
 * showDialog sets it, while dismissal or an action request clears it so another dialog can open.
 */
package app.cast

import ar.onvideo.R
import androidx.fragment.app.DialogFragment
import app.detail2.D2PState
import app.detail2.DetailFragment
import app.detail3.BFFDetailFragmentViewModel
import app.downloads2.isFailed
import app.downloads2.isLicenseExpired
import app.downloads4.DownloadDialogListener
import app.downloads4.DownloadItemDialog
import app.downloads4.DownloadStateView
import app.extensions.StringFormatter
import app.localization.getFormattedString
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.DownloadItemActions
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.isMovieType
import org.koin.core.KoinComponent
import ui.detail.DetailAdapter
import ui.detail.RelatedAdapter

class DownloadPresenter : KoinComponent, DownloadDialogListener {
    /**
     * These fields stay null until attach runs, and the handlers read them through safe calls, so
     * they skip that work while the fields are null.
     */
    private var fragment: DetailFragment? = null
    private var viewModel: BFFDetailFragmentViewModel? = null
    private var infoHolder: DetailAdapter? = null
    private var listener: RelatedAdapter? = null
    /**
     * The dialog now held, or null; showDialog uses the item id as its tag, and the progress
     * updates parse getTagName() back to that id.
     */
    private var dialog: DownloadStateView? = null

    fun attach( fragment: DetailFragment ) {
        this.fragment = fragment
        infoHolder = fragment.buttonsAdapter
        listener = fragment.relatedAdapter
        
        // Both observers are bound to the view lifecycle owner, so updates reach this presenter
        // only while the fragment's view is active.
        fragment.detailViewModel.run {
            eventLiveData().observe(fragment.viewLifecycleOwner) {
                applyDownloadEvent(it)
            }

            statusLiveData().observe(fragment.viewLifecycleOwner) {
                applyDownloadStatus(it)
            }
            viewModel = this
        }
    }

    private fun applyDownloadStatus( state: D2PState ) {
        PayTvLogger.i(TAG, "applyDownloadStatus" + " " + state)

        // Status handler: movies pass true to showErrorLabel, and episodes pass false with their
        // season number; any unlisted state is only logged.
        when ( state ) {
            is D2PState.UpdateD2PMovieState -> {
                val info = state.playableItem.downloadItemInfo
                infoHolder?.updateDownloadInfo( info )
                if (info!=null) {
                    showErrorLabel( info, true )
                } else {
                    clearLabel()
                }
                // Progress is sent even when info is null; updateDialogProgress then reports the
                // UNKNOWN tag with progress 0.
                updateDialogProgress( state.playableItem.id, info )
            }
            is D2PState.UpdateD2PRelevantEpisodeState -> {
                listener?.setPlayableItem( state.playableItem )
                val info = state.playableItem.downloadItemInfo
                infoHolder?.updateDownloadInfo( info )
                if (info!=null) {
                    showErrorLabel( info, false, state.seasonNumber )
                } else {
                    clearLabel()
                }
                updateDialogProgress( state.playableItem.id, info )
            }
            is D2PState.UpdateD2PEpisodeState -> {
                // Unlike the relevant-episode case, this case does not update the buttons adapter;
                // it only updates the related list, the label and the dialog.
                listener?.setPlayableItem( state.playableItem )
                val info = state.playableItem.downloadItemInfo
                if (info!=null) {
                    showErrorLabel( info, false, state.seasonNumber )
                } else {
                    clearLabel()
                }
                updateDialogProgress( state.playableItem.id, info )
            }
            is D2PState.GoToD2PActionDialogState -> {
                // Opening the dialog arrives as a status; showDialog ignores it while a dialog is
                // already held.
                showDialog( state.playableItem )
            }
            else -> PayTvLogger.e("Unhandled status $state")
        }
    }

    private fun applyDownloadEvent( event: D2PState ) {
        PayTvLogger.i(TAG, "applyDownloadEvent" + " " + event)

        // Event handler: the movie case matches the status handler, while the list case updates
        // the buttons and the list but leaves the label untouched.
        when( event ) {
            is D2PState.UpdateD2PMovieState -> {
                val info = event.playableItem.downloadItemInfo
                infoHolder?.updateDownloadInfo( event.playableItem.downloadItemInfo )
                if (info!=null) {
                    showErrorLabel( info, true )
                } else {
                    clearLabel()
                }
                updateDialogProgress( event.playableItem.id, info )
            }
            is D2PState.UpdateD2PEpisodeListState -> {
                // The relevant episode may be absent, in which case null info is passed to the
                // buttons adapter.
                infoHolder?.updateDownloadInfo( event.relevantEpisodePlayableItem?.downloadItemInfo )
                listener?.updatePlayableItems( event.playableItemList )
                // The dialog's item is looked up in the new list, so its progress follows
                // list-wide updates.
                updateDialogFromList( event.playableItemList )
            }
            else -> PayTvLogger.e("Unhandled event $event")
        }
    }

    private fun createDialog( playableItem: PlayableItem ): DownloadStateView {
        // The item id is the target request code, and this presenter is the listener, so dismissal
        // and chosen actions come back through the two overrides below.
        return DownloadItemDialog
            .create( playableItem, false )
            .also{
                it.setStyle( DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation )
                it.setTargetFragment( fragment, playableItem.id.toInt() )
                it.setListener(this)
            }
    }

    override fun onDialogDismissed() {
        // Clearing the reference lets the next GoToD2PActionDialogState open a new dialog.
        dialog?.dismiss()
        dialog = null
    }

    override fun onActionRequested( itemId: Long, action: DownloadItemActions) {
        // The reference is cleared here without calling dismiss, then the id and action go to the
        // view model; before attach, viewModel is null and the action is dropped.
        dialog=null
        viewModel?.applyDownloadAction( itemId, action )
    }

    private fun showDialog( item: PlayableItem ) {
        // Only one dialog is held at a time; a second request while one exists is only logged.
        if (dialog==null) {
            // With no fragment or fragment manager, nothing is created and dialog stays null.
            fragment?.parentFragmentManager?.beginTransaction()?.let { transaction ->
                dialog = createDialog( item ).also {
                    (it as? DownloadItemDialog)?.show(transaction, item.id.toString())
                }
            }
        } else {
            PayTvLogger.e("showDialog is already shown")
        }
    }

    private fun updateDialogProgress(id: Long, info: DownloadItemInfo?) {
        dialog?.let {
            // Example: with a dialog tagged "42", an update for id 42 with null info calls
            // onProgressUpdated(UNKNOWN tag, 0, false), while an update for id 7 only logs.
            if (it.getTagName().toLong() == id) {
                val state = info?.state ?: DownloadItemState.UNKNOWN.tag
                val progress = info?.progressUpdating ?: 0
                it.onProgressUpdated(state, progress, false)
            } else PayTvLogger.e("Updating downloadItemDialog")
        } ?: PayTvLogger.e("updateDialogProgress, but the instance is already null!")
    }

    private fun updateDialogFromList( downloads: List<PlayableItem> ) {
        dialog?.let {
            // Picks the list entry whose id equals the dialog's tag; if none matches, only a log
            // is written.
            val info = downloads.find { item -> item.id == it.getTagName().toLong() }
            info?.let { item-> 
                val downloadItemInfo = item.downloadItemInfo
                // Same fallbacks as updateDialogProgress: a missing info gives the UNKNOWN tag and
                // progress 0.
                val state = downloadItemInfo?.state ?: DownloadItemState.UNKNOWN.tag
                val progress = downloadItemInfo?.progressUpdating ?: 0
                it.onProgressUpdated(state, progress, false)
            } ?: PayTvLogger.e("Updating downloadItemDialog, info null")
        } ?: PayTvLogger.e("updateDialogFromList, but the instance is already null!")
    }
    
    /**
     * @param seasonNumber Season number to be shown
     * @param isMovie - True if it is a movie item
     */
    private fun showErrorLabel(info: DownloadItemInfo?, isMovie: Boolean, seasonNumber: Int = -1) {
        // Returns early without a fragment or view binding.
        val d2pErrorLabel = fragment?.getViewBinding()?.d2pErrorLabel ?: return
        // Message choice: a movie with an expired licence gets the licence text, and a failed
        // movie gets the item's own errorMessage. An episode that is expired or failed gets the
        // season text formatted with seasonNumber; for example, season 3 fills in 3, and the
        // default is -1. Otherwise the message is null.
        val error: String? = if (info != null) {
            if (isMovie && info.isLicenseExpired()) {
                getFormattedString(R.string.downloads_expirence_licence)
            } else if (isMovie && info.state.isFailed()) info.errorMessage
            else if (!isMovie && (info.isLicenseExpired() || info.state.isFailed()))
                StringFormatter.format(getFormattedString(R.string.downloads_error_season), seasonNumber)
            else null
        } else null
        // A null message is the same value clearLabel passes.
        d2pErrorLabel.showWarning(error)
    }

    /**
     * Updates the downloads error label for the item, using the relevant season for series
     *
     * @param item BFFItem of the detail
     * @param info Download info to check
     */
    private fun showSeasonError(item: BFFItem, info: DownloadItemInfo?) {
        if (item.isMovieType()) {
            showErrorLabel( info, true )
        } else {
            // Takes the first season marked relevant; with no seasons or none relevant, -1 goes
            // into the season text.
            val relevantSeason = item.seasons?.find { it.isRelevant }
            showErrorLabel( info, false, relevantSeason?.seasonNumber ?: -1 )
        }
    }

    fun updateSeasonLabel( info: DownloadItemInfo?, bffItem: BFFItem ) {
        // Public entry for callers that hold a BFFItem rather than a D2PState; null info clears
        // the label.
        if (info!=null) {
            showSeasonError(bffItem, info)
        } else {
            clearLabel()
        }
    }

    private fun clearLabel() {
        fragment?.getViewBinding()?.d2pErrorLabel?.showWarning(null)
    }

    companion object {
        /**
         * Used for the info logs only; the error logs above carry no tag.
         */
        private val TAG = PayTvLogger.Tags.PLAYBACK
    }
}
