/*
 * Full-screen dialog for one download item, showing its title, duration and size, progress, state
 * icon and the actions it allows. The factory packs the item into argument keys. onViewCreated
 * resolves the listener, wires the action list and the swipe and back handling, and sets the
 * title. bindArguments then fills the progress area and calls updateActions, which rebuilds the
 * action labels. onProgressUpdated repeats that refresh as progress arrives. A picked label is
 * mapped back to a DownloadItemActions value and sent with the item id after dismissal. Back and
 * swipe dismiss and call onDialogDismissed instead.
 */
package app.downloads4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import ar.onvideo.R
import app.connectivity.ConnectionStateMonitor
import app.downloads.DownloadRepository
import app.downloads2.actionsFor
import app.downloads2.bindStateIcon
import app.downloads2.isKnownActive
import app.downloads2.isLicenseExpired
import app.extensions.ScrollThresholdListener
import app.extensions.fadeInSequenceWithDelays
import app.extensions.formatWith
import app.extensions.setBarProgress
import app.extensions.setVisibleIf
import app.localization.LocalizedText
import app.norvaren.BaseBindingFragment
import app.ui.binding.MyDownloadsCoverBinding
import com.melvero.mca.gvpclient.model.app.DownloadItemActions
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MovieType
import java.util.zip.DataFormatException
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.get

class DownloadItemDialog : BaseBindingFragment<MyDownloadsCoverBinding>(), DownloadStateView, ActionListener, KoinComponent {
    companion object Factory {
        /**
         * Season and episode keys are written only for non-movie items, and the size, progress,
         * state and license keys only when downloadItemInfo is non-null. Readers fall back to 0,
         * 0.0, false or the UNKNOWN tag when a key is absent.
         */
        fun create(item: PlayableItem, myDownloads: Boolean): DownloadItemDialog {
            val instance = DownloadItemDialog()

            val bundle = Bundle().apply {
                putLong("key:item_id", item.id)
                putBoolean("key:my_downloads", myDownloads)
                putString("key:item_title", item.title)

                if (item.movieType != MovieType.MOVIE) {
                    putString("key:item_episode", item.episodeNumber.toString())
                    putString("key:item_season", item.seasonNumber.toString())
                }

                putInt("key:item_duration", item.duration)

                item.downloadItemInfo?.let { downloadInfo ->
                    putDouble("key:item_size", (downloadInfo.size ?: 0L).toDouble())
                    putInt("key:item_progress", downloadInfo.progressUpdating)
                    putString("key:item_state", downloadInfo.state)
                    putBoolean("key:item_license", downloadInfo.isLicenseExpired())
                }
            }

            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Last state passed to updateActions, so onProgressUpdated can rebind the icon only when the
     * state changes.
     */
    private var currentState: String? = null
    /**
     * Set through setListener, or taken from targetFragment in onViewCreated when still null.
     */
    private var listener: DownloadDialogListener? = null
    /**
     * Insertion order is fade order: title, then the duration and size block (only when the
     * license is not expired), then the progress container.
     */
    private val animatedViews = ArrayList<View>()

    private lateinit var adapter: ActionAdapter

    private val sessionStore: ConnectionStateMonitor by lazy(LazyThreadSafetyMode.NONE) { get<ConnectionStateMonitor>() }

    /**
     * Unlike onActionSelected, this path reports a dismissal rather than an action.
     */
    private fun closeDialog() {
        dismiss()
        listener?.onDialogDismissed()
    }

    private fun animateButtons() {
        // The action list and the back button are appended after the collected views, so they fade
        // in last.
        val elementsToAnim = animatedViews + binding.downloadActionList + binding.downloadBack
        val visibilityDelays = listOf(400L) + List(elementsToAnim.size) { 400L }
        elementsToAnim.fadeInSequenceWithDelays(300L, visibilityDelays)
    }

    /**
     * Does nothing while detached (context null), and then currentState also stays unchanged. The
     * license flag comes from the arguments, so it keeps the value from create across progress
     * updates.
     */
    private fun updateActions(state: String, myDownloads: Boolean) {
        context?.let {
            currentState = state
            val isConnected = sessionStore.isConnected()
            val isOnline = SessionFacade.isEnabled()

            val bundle = arguments
            val isLicenseEnabled = bundle?.getBoolean("key:item_license", false) ?: false
            val downloadRepository = get<DownloadRepository>()

            val actions = it.actionsFor(state, isConnected, myDownloads, isOnline, isLicenseEnabled, downloadRepository.isEnabled)

            adapter.submitItems(actions)
        }
    }

    private fun bindArguments(args: Bundle) {
        // A missing state falls back to the UNKNOWN tag, which then drives the icon and the
        // actions.
        val state = args.getString("key:item_state") ?: DownloadItemState.UNKNOWN.tag

        binding.progressContainer.apply {
            // With an expired license the FAILED icon is shown at progress size and the bar is
            // hidden. Duration and size are neither filled nor animated.
            if (this@DownloadItemDialog.arguments?.getBoolean("key:item_license", false) == true) {
                episodeImage.bindStateIcon(DownloadItemState.FAILED.tag, R.dimen.downloads_progress_big)
                optionsProgress.setVisibleIf(false)
            } else {
                binding.textDurationMydownloads.setDurationSeconds(args.getInt("key:item_duration"))
                binding.textSizeMydownloads.setSizeText(args.getDouble("key:item_size"))
                animatedViews.add(binding.constraintDurationAndSize)

                val progressValue = args.getInt("key:item_progress", 0)
                optionsProgress.setBarProgress(progressValue)

                // Active states show the image at image size with the bar visible. Any other state
                // hides the bar and uses the progress size.
                val isActive = state.isKnownActive()
                episodeImage.bindStateIcon(
                    state,
                    if (isActive) R.dimen.downloads_image_big else R.dimen.downloads_progress_big
                )
                optionsProgress.setVisibleIf(isActive)
            }

            // Added in both branches, after the duration block when that was added.
            animatedViews.add(root)
        }

        val isMyDownloaded = this@DownloadItemDialog.arguments?.getBoolean("key:my_downloads", false) == true
        updateActions(state, isMyDownloaded)
        animateButtons()
    }

    /**
     * Clears any running bar animation before toggling visibility and setting progress on every
     * call. The icon is rebound only when the state differs from currentState, and updateActions
     * then records the new state.
     */
    override fun onProgressUpdated(state: String, progress: Int, myDownloads: Boolean) {
        val isActive = state.isKnownActive()
        binding.progressContainer.optionsProgress.let {
            it.clearAnimation()
            it.setVisibleIf(isActive)
            it.setBarProgress(progress)
        }

        if (state != currentState) {
            binding.progressContainer.episodeImage.bindStateIcon(
                state,
                if (isActive) R.dimen.downloads_image_big else R.dimen.downloads_progress_big
            )
        }
        updateActions(state, myDownloads)
    }

    /**
     * Labels are matched against the localized strings, so the labels from actionsFor must equal
     * them exactly. Any other label throws DataFormatException. With null arguments nothing
     * happens, and a missing id key reads as 0.
     */
    override fun onActionSelected(option: String) {
        arguments?.let {
            val itemId = it.getLong("key:item_id")
            val action = when (option) {
                LocalizedText.getFormattedString(R.string.downloads_pause) -> DownloadItemActions.PAUSE
                LocalizedText.getFormattedString(R.string.downloads_resume) -> DownloadItemActions.RESUME
                LocalizedText.getFormattedString(R.string.downloads_delete) -> DownloadItemActions.REMOVE
                LocalizedText.getFormattedString(R.string.downloads_play) -> DownloadItemActions.PLAY
                LocalizedText.getFormattedString(R.string.downloads_renew) -> DownloadItemActions.RENEW
                LocalizedText.getFormattedString(R.string.downloads_retry) -> DownloadItemActions.RETRY
                LocalizedText.getFormattedString(R.string.downloads_goto) -> DownloadItemActions.MYDOWNLOADS
                LocalizedText.getFormattedString(R.string.downloads_goto_detail) -> DownloadItemActions.DETAIL
                else -> throw DataFormatException("Unknown action")
            }
            // Dismisses before notifying; onDialogDismissed is not called on this path.
            dismiss()
            listener?.onActionRequested(itemId, action)
        }
    }

    fun setListener(listener: DownloadDialogListener) {
        this.listener = listener
    }

    override fun dismiss() {
        // Skipped when the fragment has no activity; otherwise the bar animation is cleared on the
        // UI thread before dismissal.
        activity?.runOnUiThread { binding.progressContainer.optionsProgress.clearAnimation() }
        super.dismiss()
    }

    /**
     * Empty string when the fragment was shown without a tag.
     */
    override fun getTagName(): String = tag ?: ""

    /**
     * Lets swipes that start over the rows reach the detector. Once the detector reports a touch
     * as handled, the list intercepts the gesture and the rows stop getting it.
     */
    private class GestureRecyclerListener(private val detector: GestureDetector) : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean = detector.onTouchEvent(motionEvent)
        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Only the back key is consumed (true) and closes the dialog; other keys return false and
        // pass on.
        setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent? ->
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                closeDialog()
            }
            KeyEvent.KEYCODE_BACK == keyCode
        }
        // Drops the title bar; this runs in onCreateDialog, before any content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateViewBinding(MyDownloadsCoverBinding.inflate(inflater, container, false))

    override fun onResume() {
        // Stretches the window to full width and height on each resume.
        dialog?.window?.apply {
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops outside taps and the default back action from cancelling; back is handled by the
        // key listener instead.
        isCancelable = false
        // Throws when neither setListener nor a targetFragment implementing DownloadDialogListener
        // supplied one.
        if (listener == null) {
            val fragTarget = targetFragment
            listener = if (fragTarget is DownloadDialogListener) fragTarget else null
            if (listener == null) {
                throw ClassCastException("The targetFragment must implements CoverViewListener")
            }
        }

        adapter = ActionAdapter(this)
        // Swiping past the threshold closes the dialog
        val gestureDetector = GestureDetector(context, ScrollThresholdListener(-5.0f) {
            closeDialog()
        })

        binding.downloadActionList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DownloadItemDialog.adapter
            addOnItemTouchListener(GestureRecyclerListener(gestureDetector))
        }

        // The same detector handles touches on the root view, so a swipe outside the list also
        // closes the dialog.
        view.setOnTouchListener { _, event: MotionEvent -> gestureDetector.onTouchEvent(event) }

        // The series title format is used only when both season and episode keys exist; otherwise
        // the plain title is shown.
        arguments?.let { args: Bundle ->
            if (args.containsKey("key:item_season")) {
                if (args.containsKey("key:item_episode")) {
                    val content = LocalizedText.getFormattedString(R.string.downloads_serie_title)
                        .formatWith(args.getString("key:item_season"),
                            args.getString("key:item_episode"),
                            args.getString("key:item_title"))
                    binding.textTitleMydownloads.text = content
                } else {
                    binding.textTitleMydownloads.text = args.getString("key:item_title")
                }
            } else {
                binding.textTitleMydownloads.text = args.getString("key:item_title")
            }
        } ?: run {
            binding.textTitleMydownloads.text = arguments?.getString("key:item_title")
        }
        animatedViews.add(binding.textTitleMydownloads)

        binding.downloadBack.setOnClickListener { closeDialog() }
        // Runs after the title is queued for animation, so the title fades first. With null
        // arguments, no actions are loaded and nothing animates.
        arguments?.let(::bindArguments)
    }
}
