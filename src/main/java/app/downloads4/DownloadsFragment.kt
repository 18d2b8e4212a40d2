/*
 * Shows the user's downloaded items in a list and switches between that list and an empty-state
 * panel. It also keeps at most one options dialog open for an item. Data arrives two ways:
 * onResume pulls the full list from the view model and passes it to receiveD2PItems, and while the
 * fragment is resumed EventBus delivers full lists or single updated items on the main thread. A
 * single update goes into the adapter and also updates the open dialog's progress when the
 * dialog's tag equals the item id. The dialog field is shared state: showOptionsDialog sets it
 * only when it is null, and it is cleared on dismissal, on every action request and when the empty
 * state is shown. setupRecycler runs in onViewCreated, which comes before onResume, so the
 * lateinit adapter exists before any list or event reaches it.
 */
package app.downloads4

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import ar.onvideo.R
import app.channel4.ChannelCatalog
import app.connectivity.ConnectionStateMonitor
import app.cover2.DownloadsAdapter
import app.cover2.DownloadsListener
import app.downloads2.isLicenseExpired
import app.extensions.setVisibleIf as visibleIf
import app.filter2.BaseActivity
import app.library.ContentListType
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.settings.LibraryTab
import app.ui.binding.DownloadListBinding

import download.D2PViewModel
import fragments.BaseBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.get
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.DownloadItemActions
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.MediaType

import org.greenrobot.eventbus.ThreadMode

import java.util.WeakHashMap

class DownloadsFragment : BaseBindingFragment<DownloadListBinding>(), DownloadsListener,
    DownloadDialogListener, KoinComponent {

    private val downloadsViewModel: D2PViewModel by viewModel()
    /**
     * The currently open options dialog, or null. While it is non-null, showOptionsDialog opens no
     * further dialog.
     */
    private var dialog: DownloadStateView? = null

    private lateinit var downloadsAdapter: DownloadsAdapter
    /**
     * Connectivity snapshot taken in onViewCreated and taken again in each showItems call. It
     * gates the sticky footer and the empty-state button through shouldShowFooter.
     */
    private var canDownload = true

    private val configRepository: ConnectionStateMonitor by inject()

    private val analyticsTracker: AnalyticsGlobal by inject()

    companion object {
        fun newInstance(): DownloadsFragment = DownloadsFragment()
    }

    /** Closes the previous dialog */
    private fun dismissDialog() {
        PayTvLogger.i { "dismissDialog" }
        // Nulling the field after dismissing lets the next showOptionsDialog call open a new
        // dialog.
        dialog?.dismiss()
        dialog = null
    }

    private fun openDetail(item: PlayableItem) {
        // The properties are filled only when LibraryTab maps D2P to a section; otherwise the
        // event is sent with an empty map.
        val properties = WeakHashMap<String, Any>()
        LibraryTab.fromPlaybackType(ContentListType.D2P)?.let { section ->
            properties["SECTION"] = section.name
            properties["CONTENTID"] = item.id.toString()
            properties["CONTENTPRODUCTTYPE"] = item.sourceProductId.toString()
            properties["CONTENTNAME"] = item.title
        }
        analytics.AnalyticsTracker.sendEvent(
            AnalyticsEventType.BROWSE_MYTV_DETAIL,
            properties
        )
        app.loader.ContentLoader.loadProductDetailById(
            item.id,
            app.breadcrumb.Breadcrumb(eventType = AnalyticsEventType.BROWSE_DETAIL_VOD)
        )
    }

    private fun openNavigation() {
        // The channel opens only while the fragment is attached to an activity; with no activity,
        // nothing happens.
        activity?.let {
            app.banner.ChannelNavigator.openVodChannel(app.SessionFacade.selectedChannelId())
        }
    }

    private fun playItem(item: PlayableItem) {
        app.loader.PlayItemEventPoster.postPlayWithBreadcrumb(
            item,
            MediaType.MOVIE,
            false,
            app.breadcrumb.Breadcrumb()
        )
    }

    private fun setupRecycler() {
        downloadsAdapter = DownloadsAdapter(context, app.breadcrumb.Breadcrumb(), this)
        binding?.downloadItemsList?.apply {
            // At setup the footer decision uses the canDownload value taken just before in
            // onViewCreated.
            setStickyFooterEnabled(shouldShowFooter())
            adapter = downloadsAdapter
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        }
    }

    private fun shouldShowFooter(): Boolean {
        // All four conditions must hold: the device is connected, a channel is selected (-1 means
        // none), the session is not pending, and the catalog knows the selected channel.
        val showFooter = canDownload && app.SessionFacade.selectedChannelId() != -1L &&
            !app.SessionFacade.isPending() &&
            ChannelCatalog.getInstance2()
                .getChannelById(app.SessionFacade.selectedChannelId()) != null
        PayTvLogger.i { "shouldShowFooter $showFooter" }
        return showFooter
    }

    private fun showOptionsDialog(item: PlayableItem) {
        PayTvLogger.i { "showOptionsDialog ${item.id}" }

        // Only one dialog can be open at a time. A request made while a dialog is open only
        // refreshes the adapter's download states.
        if (dialog == null) {
            parentFragmentManager.beginTransaction().let {
                val dialog = DownloadItemDialog.Factory.create(item, true)
                    .also { dialog -> dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation) }
                // The request code is the item id truncated to Int. The tag is the full id as a
                // string, and updateDialogProgress and showItems use it to match updates to this
                // dialog.
                dialog.setTargetFragment(this@DownloadsFragment, item.id.toInt())
                dialog.show(it, item.id.toString())
                this@DownloadsFragment.dialog = dialog
            }
        }
        // This runs whether or not a new dialog was opened.
        downloadsAdapter.refreshDownloadStates()
    }

    private fun updateEmptyButton() {
        binding?.let {
            if (shouldShowFooter()) {
                it.noContents.buttonLayout.apply {
                    setText(R.string.downloads_nocontent_button)
                    visibleIf(true)
                    setOnClickListener { onEmptyButtonClick(it) }
                }
            } else {
                it.noContents.buttonLayout.apply {
                    visibleIf(false)
                    setOnClickListener(null)
                }
            }
        }
    }

    private fun onEmptyButtonClick(it: View) {
        openNavigation()
    }

    override fun onEmptyButtonClicked() {
        openNavigation()
    }

    private fun showContent() {
        binding?.let {
            context?.let { context ->
                binding?.container?.setBackgroundColor(ContextCompat.getColor(context, R.color.grey3))
            }
            it.downloadItemsList.visibleIf(true)
            it.noContents.apply {
                root.visibleIf(false)
            }
        }
    }

    private fun updateDialogProgress(item: PlayableItem) {
        // The dialog is updated only when its tag equals this item's id. An item without
        // downloadItemInfo leaves the dialog unchanged.
        dialog?.takeIf { it.getTagName() == item.id.toString() }?.let {
            item.downloadItemInfo?.let { info ->
                it.onProgressUpdated(info.state.orEmpty(), info.progressUpdating, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveD2PItem(item: PlayableItem) {
        PayTvLogger.i { "receiveD2PItem ${item.title}" }
        onItemUpdated(item)
    }

    private fun onItemUpdated(item: PlayableItem) {
        PayTvLogger.i { "onItemUpdated" }

        // The adapter is updated before the count checks below, so they see the item already
        // applied.
        downloadsAdapter.updateItem(item)

        updateDialogProgress(item)

        // With the footer enabled, a count of one is treated as empty. For example, footer on with
        // one row shows the empty state, while footer off with one row shows the content.
        if (shouldShowFooter() && downloadsAdapter.itemCount == 1) {
            showEmptyState()
        } else if (downloadsAdapter.itemCount == 0) {
            showEmptyState()
        } else {
            showContent()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveD2PItems(items: List<PlayableItem>) {
        PayTvLogger.i { "receiveD2PItems ${items.size}" }
        // An empty list goes to the empty state, which also dismisses any open dialog.
        if (items.isEmpty()) {
            showEmptyState()
        } else {
            showItems(items)
        }
    }

    private fun showItems(list: List<PlayableItem>) {
        // Connectivity is re-read here so that the footer and the adapter reflect the current
        // network state.
        canDownload = configRepository.isConnected()
        PayTvLogger.i { "showItems $list" }
        val showFooter = shouldShowFooter()
        binding?.downloadItemsList?.setStickyFooterEnabled(showFooter)
        // The list is fully replaced: old rows are cleared before the new list and the footer flag
        // are appended.
        downloadsAdapter.clearItems()
        downloadsAdapter.appendItems(list, showFooter)
        showContent()

        // If the open dialog's item is in the new list, its latest state and progress are pushed
        // into the dialog.
        dialog?.let { dialog ->
            list.find { it.id.toString() == dialog.getTagName() }?.downloadItemInfo?.let {
                dialog.onProgressUpdated(it.state.orEmpty(), it.progressUpdating, true)
            }
        }
    }

    private fun showEmptyState() {
        binding?.apply {
            context?.let {
                container.setBackgroundColor(ContextCompat.getColor(it, R.color.grey1))
            }
            noContents.root.visibleIf(true)
            noContents.titleTextView.text = LocalizedText.getFormattedString(R.string.downloads_nocontent_message_error)
            noContents.descriptionTextView.text =
                LocalizedText.getFormattedString(R.string.downloads_nocontent_submessage_error)
            // The button is shown with a click listener only when shouldShowFooter holds;
            // otherwise it is hidden and its listener removed.
            updateEmptyButton()
            downloadItemsList.visibleIf(false)
        }
        // The empty state dismisses any open dialog, because the list it came from is no longer
        // shown.
        dismissDialog()
    }

    override fun onItemClicked(
        item: PlayableItem,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        val state = item.downloadItemInfo?.state
        // A downloaded item with an expired license opens the options dialog through onItemAdded,
        // which also tracks the event. Any other downloaded item plays. A failed item is
        // re-queued, and all other states are ignored.
        if (state == DownloadItemState.DOWNLOADED.tag) {
            if (item.downloadItemInfo?.isLicenseExpired() == true) {
                onItemAdded(item)
            } else {
                playItem(item)
            }
        } else if (state == DownloadItemState.FAILED.tag) {
            downloadsViewModel.onQueue(item)
        }
    }

    /**
     * The item is not removed here. The call tracks a DOWNLOADS_OPTIONS event and then opens the
     * options dialog.
     */
    override fun onItemRemoved(item: PlayableItem) {
        get<AnalyticsGlobal>().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.DOWNLOADS_OPTIONS)
                .setPlayableItem(item)
                .build()
        )
        showOptionsDialog(item)
    }

    override fun onActionRequested(id: Long, action: DownloadItemActions) {
        // The reference is dropped without calling dismiss, so a later showOptionsDialog call is
        // free to open a new dialog.
        dialog = null
        if (action == DownloadItemActions.PAUSE) {
            downloadsViewModel.onPausedItems()
        } else if (action == DownloadItemActions.RESUME) {
            downloadsViewModel.onResumeItems()
        } else if (action == DownloadItemActions.PLAY) {
            // PLAY and DETAIL look the id up among the view model's downloaded items; an id not
            // found there does nothing.
            downloadsViewModel.getDownloadedItems().find { it.id == id }?.let { playItem(it) }
        } else if (action == DownloadItemActions.REMOVE) {
            downloadsViewModel.onRemove(id)
        } else if (action == DownloadItemActions.RETRY) {
            downloadsViewModel.onRetry(id)
        } else if (action == DownloadItemActions.DETAIL) {
            downloadsViewModel.getDownloadedItems().find { it.id == id }?.let { openDetail(it) }
        } else if (action == DownloadItemActions.RENEW) {
            downloadsViewModel.onRenewLicense(id)
        } else if (action == DownloadItemActions.MYDOWNLOADS) {
            // MYDOWNLOADS only logs the action.
            PayTvLogger.i { "Inside MYDOWNLOADS: $action" }
        }
    }

    override fun onItemAdded(item: PlayableItem) {
        get<AnalyticsGlobal>().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.DOWNLOADS_OPTIONS)
                .setPlayableItem(item)
                .build()
        )
        showOptionsDialog(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        PayTvLogger.i { "onConfigurationChanged" }
        super.onConfigurationChanged(newConfig)
        (activity as BaseActivity).gvpApplicationScreenTitle = getString(R.string.menu_my_downloads)
        // The list layout is refreshed so it adapts to the new configuration.
        binding?.downloadItemsList?.refreshLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateViewBinding(DownloadListBinding.inflate(inflater, container, false))
    }

    override fun onPause() {
        super.onPause()
        // Unregistering on pause stops list and item events while the fragment is not resumed. The
        // isRegistered check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The current list is loaded before registering, so events that arrive after registration
        // are applied on top of a fresh list.
        receiveD2PItems(downloadsViewModel.getDownloadedItems())
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connectivity must be read before setupRecycler, because the footer setting there depends
        // on it.
        canDownload = configRepository.isConnected()
        setupRecycler()

        analyticsTracker.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.MY_TV)
                .setContentTitle("downloads")
                .build()
        )
    }

    override fun onDialogDismissed() {
        // The dialog reports its own dismissal; clearing the field allows the next options request
        // to open a dialog.
        dialog = null
    }

}
