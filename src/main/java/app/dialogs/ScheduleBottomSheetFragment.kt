/*
 * Bottom sheet that reads either a live channel with a schedule, or a playable item, from its
 * arguments Bundle and hands it to the view model. It then binds whichever view state the model
 * emits. The factory methods fill the arguments, and onViewCreated starts collecting state before
 * it issues the load calls. Each bind path fills the title, playback info and cover, then expands
 * the sheet. onStart restyles the window and pins the sheet to one side with a width chosen from
 * the screen size. Channel, cast, genre and detail clicks navigate elsewhere and dismiss the
 * sheet, and every dismissal invokes the optional listener.
 */
package app.dialogs

import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.banner.ChannelNavigator
import app.breadcrumb.Breadcrumb
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.launchAndCollect
import app.extensions.makeVisible
import app.extensions.setImmersiveWindow
import app.extensions.setSizeAndRequestLayout
import app.loader.ContentLoader
import app.loader.EventDispatcher
import app.log2.PayTvLogger
import app.ui.binding.DialogMetadataBinding
import app.util.QueryParams
import ar.onvideo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvero.mca.go.common.widgets.layouts.ListItemClickEvent
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import metadata.MetadataDialogViewModel
import metadata.ViewState
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel

/**
 * Bottom sheet dialog showing the metadata of a live schedule or of a playable item.
 */
class ScheduleBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView. onStart and the bind methods read it, so they depend on the view
     * having been created first.
     */
    private lateinit var binding: DialogMetadataBinding
    /**
     * A plain field, not stored in arguments, so a fragment recreated by the system starts with no
     * listener.
     */
    private var dismissListener: (() -> Unit)? = null
    private val scope = lifecycleScope
    /**
     * Resolved on first access, which happens in onViewCreated. NONE skips synchronization, so it
     * must only be touched from the main thread.
     */
    private val viewModel: MetadataDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        scope.getViewModel(this, MetadataDialogViewModel::class, null, null)
    }

    companion object {
        private const val ARG_LIVE_CHANNEL = "liveChannel"
        private const val ARG_LIVE_SCHEDULE = "liveSchedule"
        private const val ARG_PLAYABLE_ITEM = "playableItem"

        /**
         * Both parcelables are required: onViewCreated takes the live path only when the channel
         * and the schedule are both present.
         */
        @JvmStatic
        fun newLiveInstance(liveSchedule: LiveSchedule, liveChannel: LiveChannel): ScheduleBottomSheetFragment {
            return ScheduleBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_LIVE_CHANNEL, liveChannel)
                    putParcelable(ARG_LIVE_SCHEDULE, liveSchedule)
                }
            }
        }

        /**
         * Only the item is stored, so onViewCreated skips the live branch and loads the item.
         */
        @JvmStatic
        fun newPlayableInstance(playableItem: PlayableItem): ScheduleBottomSheetFragment {
            return ScheduleBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PLAYABLE_ITEM, playableItem)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null means dismissal notifies nobody.
     */
    fun setDismissListener(listener: (() -> Unit)?) {
        this.dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after the call, which is why it runs here in
        // onCreate, before the dialog exists.
        setDialogTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMetadataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        PayTvLogger.d("dismiss dialog listener=$dismissListener")
        // The listener runs before the superclass handles the dismissal.
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        configureDialogWindow()
        // requireDialog throws when there is no dialog. Any failure here is logged and swallowed
        // so that starting the sheet still succeeds.
        try {
            requireDialog().window?.setWindowAnimations(R.style.OverlayingDialogAnimation)
        } catch (e: Exception) {
            PayTvLogger.e("SetWindowAnimations exception: ${e.message}", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts before the load calls, and every emitted state is routed through
        // handleViewState.
        launchAndCollect(viewModel.state) { handleViewState(it) }
        // The live and playable branches are independent ifs. If the arguments held both kinds of
        // data, both loads would be issued.
        getLiveChannel()?.let { liveChannel ->
            getLiveSchedule()?.let { liveSchedule ->
                PayTvLogger.d("liveChannel=$liveChannel; liveSchedule=$liveSchedule")
                viewModel.loadLive(liveChannel, liveSchedule)
            }
        }
        getPlayableItem()?.let { playableItem ->
            PayTvLogger.d("playableItem=${playableItem.log()}")
            viewModel.loadItem(playableItem)
        }
    }

    private fun handleViewState(state: ViewState) {
        when (state) {
            // While loading, the views stay as inflated.
            ViewState.LoadingState -> Unit
            is ViewState.LiveState -> bindLiveContent(state.liveChannel, state.liveSchedule)
            is ViewState.ItemState -> bindPlayableContent(state.playableItem)
        }
    }

    private fun bindLiveContent(liveChannel: LiveChannel, liveSchedule: LiveSchedule) {
        PayTvLogger.d("bindLiveContent: ${liveChannel.log()}; ${liveSchedule.log()}")
        bindSchedule(liveSchedule)
        bindLivePlayer(liveChannel, liveSchedule)
        bindChannelCover(liveChannel)
        setScheduleClickListener(liveSchedule)
        setupBottomSheet()
    }

    private fun bindPlayableContent(playableItem: PlayableItem) {
        PayTvLogger.d("bindPlayableContent: ${playableItem.log()}")
        bindTitle(playableItem)
        bindPlaybackInfo(playableItem)
        // A null or empty URL hides the cover layout. Otherwise the layout is made visible and
        // bound through an inline LogoItem.
        if (playableItem.logoImageUrl.isNullOrEmpty()) {
            showPlaceholder()
        } else {
            hideLogo()
            bindLogo(object : LogoItem {
                override val logoImageUrl: String
                    get() = playableItem.logoImageUrl ?: ""
                // The id is fixed at -1 and writes to it are ignored; only the URL carries data
                // into bindLogo.
                override var id: Long
                    get() = -1
                    set(value) = Unit
            })
        }
        setPlayableClickListener(playableItem)
        setupBottomSheet()
    }

    private fun bindTitle(playableItem: PlayableItem) {
        binding.metadataTitleTextView.setTitleText(playableItem)
    }

    private fun bindPlaybackInfo(playableItem: PlayableItem) {
        val playbackInfoLayout = binding.playbackInfoLayout
        playbackInfoLayout.bindPlayableItem(playableItem) { action -> handleAction(action) }
    }

    private fun setPlayableClickListener(playableItem: PlayableItem) {
        // setOnClickListener replaces the previous handler on this view, so only the path that
        // bound last navigates.
        binding.goToDetailTextView.setOnClickListener {
            ContentLoader.loadProductDetailById(playableItem.id, Breadcrumb())
            dismiss()
        }
    }

    private fun bindLogo(logoItem: LogoItem) {
        // Same dimension as the live cover height, so logos from both paths render at one height.
        val logoHeight = resources.getDimensionPixelSize(R.dimen.metadata_channel_height)
        binding.channelCoverLayout.bindLogoItem(
            logoItem = logoItem,
            coverHeight = logoHeight,
            animate = false,
            backgroundColorRes = R.color.white_alpha_10,
            radiusDimenRes = R.dimen.spacing_xxs,
        )
    }

    private fun hideLogo() {
        binding.channelCoverLayout.makeVisible()
    }

    private fun showPlaceholder() {
        binding.channelCoverLayout.hide()
    }

    private fun bindSchedule(liveSchedule: LiveSchedule) {
        binding.metadataTitleTextView.setTitleText(liveSchedule)
    }

    private fun bindChannelCover(liveChannel: LiveChannel) {
        val logoHeight = resources.getDimensionPixelSize(R.dimen.metadata_channel_height)
        binding.channelCoverLayout.apply {
            bindLiveChannel(
                channel = liveChannel,
                coverHeight = logoHeight,
                animate = false,
                backgroundColorRes = R.color.white_alpha_10,
                radiusDimenRes = R.dimen.spacing_xxs
            )
            // The whole cover layout is clickable, not just the logo.
            setOnClickListener {
                // The sheet is dismissed only when the navigator returns true. On false it stays
                // open.
                if (ChannelNavigator.navigateToChannel(
                        QueryParams.parsePid(liveChannel.providerChannel),
                        QueryParams.parsePid(liveChannel.lxdChannel)
                    )
                ) {
                    dismiss()
                }
            }
        }
    }

    private fun bindLivePlayer(liveChannel: LiveChannel, liveSchedule: LiveSchedule) {
        // The hideHiddenChannelDial and hideQuality flags are both false, so nothing is suppressed
        // on this sheet. Actions from the layout go through handleAction.
        binding.playbackInfoLayout.bindLiveSchedule(
            liveChannel = liveChannel,
            hideHiddenChannelDial = false,
            liveSchedule = liveSchedule,
            hideQuality = false,
        ) { action ->
            handleAction(action)
        }
    }

    private fun setScheduleClickListener(liveSchedule: LiveSchedule) {
        binding.goToDetailTextView.apply {
            setOnClickListener {
                launchContentDetail(liveSchedule)
                dismiss()
            }
        }
    }

    /**
     * Only channel, staff and genre events act. Any other event is logged and ignored, and the
     * sheet stays open.
     */
    private fun handleAction(clickEvent: ListItemClickEvent) {
        PayTvLogger.d("ItemClicked: $clickEvent")
        when (clickEvent) {
            is ListItemClickEvent.OnChannelItemClicked -> {
                if (ChannelNavigator.navigateToChannel(
                        clickEvent.providerChannelId,
                        clickEvent.lxdChannelId
                    )
                ) {
                    dismiss()
                }
            }

            is ListItemClickEvent.OnStaffItemClicked -> {
                // The event is tracked before the search is posted.
                AnalyticsTracker.trackCastSearch(clickEvent.staff, clickEvent.contentId)
                // The staff value is wrapped in literal double quotes. The genre search below
                // posts its value unquoted.
                EventDispatcher.postSearchPeople("\"${clickEvent.staff}\"")
                dismiss()
            }

            is ListItemClickEvent.OnGenreItemClicked -> {
                AnalyticsTracker.trackGenreSearch(clickEvent.genre, clickEvent.contentId)
                EventDispatcher.postSearchGenre(clickEvent.genre)
                dismiss()
            }

            else -> Unit
        }
    }

    private fun launchContentDetail(schedule: LiveSchedule) {
        ContentLoader.loadLiveDetail(schedule, Breadcrumb())
    }

    private fun setDialogTheme() {
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Called after each bind. The parent of the fragment's root view is the container that
     * BottomSheetBehavior.from resolves, and the cast throws if there is no view. skipCollapsed
     * makes hiding go straight past the collapsed state.
     */
    private fun setupBottomSheet() {
        val parent = view?.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.headerBinding.closeButton.setOnClickListener {
            // Hideable is enabled only when close is pressed. BottomSheetBehavior does not honour
            // STATE_HIDDEN on a sheet that is not hideable.
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Runs on every onStart, so the window is reconfigured each time the fragment restarts. It
     * does nothing while there is no dialog.
     */
    private fun configureDialogWindow() {
        dialog?.let { dialog ->
            // Configure window
            dialog.window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                setImmersiveWindow()
            }

            dialog.setCanceledOnTouchOutside(true)

            // Get the bottom sheet layout after window background is set
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { view ->
                // Position from right with margins (align right)
                val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.apply {
                    // The side margin is the sum of two dimensions, set through setMargins' third
                    // argument.
                    setMargins(0, 0, getHorizontalMargin(), 0)
                    gravity = 5
                }
                view.layoutParams = layoutParams
                applyWidth(view)
            }

            // Apply width also to binding.cardView
            val cardView = binding.cardView
            // The card gets the same width rule as the sheet container.
            applyWidth(cardView)
        }
    }

    /**
     * Widths are in pixels. Example: a 1920 px screen with a 1000 px trigger gives a width of 1000
     * and WRAP_CONTENT height. An 800 px screen is below the trigger, so it gives 800 and
     * MATCH_PARENT height.
     */
    private fun applyWidth(view: View) {
        val fullWidth = screenWidth
        val trigger = getMetadataTriggerWidth()
        if (fullWidth < trigger) {
            view.setSizeAndRequestLayout(width = getFullWidth(), height = ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            view.setSizeAndRequestLayout(
                width = trigger,
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Each getter returns null when the arguments or the key are missing, which onViewCreated uses
     * to pick the load path.
     */
    private fun getLiveChannel(): LiveChannel? = arguments?.getParcelable(ARG_LIVE_CHANNEL)
    private fun getLiveSchedule(): LiveSchedule? = arguments?.getParcelable(ARG_LIVE_SCHEDULE)
    private fun getPlayableItem(): PlayableItem? = arguments?.getParcelable(ARG_PLAYABLE_ITEM)
    private fun getMetadataTriggerWidth(): Int = resources.getDimensionPixelSize(R.dimen.metadata_trigger_width)
    /**
     * Identical to screenWidth; it is the width used below the trigger.
     */
    private fun getFullWidth(): Int = screenWidth
    private fun getHorizontalMargin(): Int = resources.getDimensionPixelSize(
        R.dimen.miniguide_margin_right
    ) + resources.getDimensionPixelSize(R.dimen.miniguide_action_icon_padding)

    /**
     * Queried on every access, so a size change is picked up on the next onStart.
     */
    private val screenWidth: Int
        get() = ScreenUtils.screenWidth(requireContext())
}
