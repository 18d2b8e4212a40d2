/*
 * Implements the player's full-screen mini guide: a horizontal bar that shows the current title
 * and subtitle, a channel logo for live streams, and action buttons for quality, audio/subtitles,
 * share, info, volume, close and send-to-TV. The player pushes content in through play or
 * showLiveSchedule and pushes menu data through updateVideoQualities and updateAudioSubtitles.
 * Button clicks are routed to companion handlers, which either post PlayerEvents or open one of
 * two ActionPopover menus. A popover choice posts an event and clears actionsVisible. The view
 * keeps only two flags: hasQualities lets updateQualityButton restore the quality button, and
 * actionsVisible records whether a popover is open.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import ar.onvideo.R
import app.channel4.ChannelCatalog
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.QualityType
import app.player3.PlayerControls
import app.ui.binding.MiniguideWidgetBinding
import app.display.ScreenUtils
import app.playback.isDownloaded
import app.cast.events.PlayerEvents
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setWidth
import app.content.PopoverItem
import kotlin.math.roundToInt
import app.localization.LocalizedText
import app.banner.ChannelNavigator
import app.util.QueryParams
import playback.StreamType2
import app.ui.popover.ActionPopover
import app.ui.popover.ActionSelectListener
import app.ui.popover.PopoverItemType
import app.SessionFacade
import app.callbacks3.DisallowInterceptTouchListener

/**
 * Through PlayerControls, the player drives this view with play, pause, showLoading and the other
 * overrides below; the remaining public methods are called directly by its owner.
 */
class MiniguideFullScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PlayerControls {

    /**
     * Inflates the layout and attaches it to this view, so every child view delegated below refers
     * to this one inflation.
     */
    private val binding: MiniguideWidgetBinding = MiniguideWidgetBinding.inflate(
        LayoutInflater.from(context), this, true)

    private val mainLayout: View by binding::miniguideRoot
    private val channelImageViewLayout: View by binding::channelImageLayout
    private val channelImageView: ChannelImageView by binding::channelImage
    private val infoChannel: LinearLayout by binding::linearLayout
    private val titleText: DecoratorTextView by binding::titleText
    private val descriptionText: DecoratorTextView by binding::descriptionText
    private val layoutActions: View by binding::actionsLayout
    private val playerQualityImageButton: ImageButton by binding::qualityButton
    private val playerAudioSubtitlesImageButton: ImageButton by binding::subtitlesButton
    private val playerShareImageButton: ImageButton by binding::shareButton
    private val playerInfoImageButton: ImageButton by binding::infoButton
    private val playerVolumeControlImageButton: ImageButton by binding::volumeButton
    private val s2tvButton: Send2TVButtonView by binding::s2tvButton

    private val closeVideoImageButton: ImageButton by binding::closeButton
    /**
     * Two popovers are created once and reused for every item, so their contents must be refilled,
     * or cleared through reset, whenever the stream changes.
     */
    private val qualityMenu: ActionPopover = ActionPopover(context)
    private val audioSubtitlesMenu: ActionPopover = ActionPopover(context)

    /**
     * Set only by updateQualityIcon, and read by updateQualityButton to decide whether the quality
     * button may be shown again after it was hidden.
     */
    private var hasQualities = false
    /**
     * True while a popover opened from this view is showing; the click, select and dismiss
     * handlers update it, and isActionsVisible exposes it.
     */
    private var actionsVisible = false

    /**
     * Exposes the actions row so the owner can position or animate it alongside the player
     * controls.
     */
    val actionsView: View
        get() = layoutActions

    init {
        qualityMenu.setForceDown(false)
        audioSubtitlesMenu.setForceDown(false)
        applyTextSizes()
        // Stops a parent from intercepting touches that start on the bar, so taps on its buttons
        // are not taken over by the parent.
        setOnTouchListener(DisallowInterceptTouchListener())
        setupListeners()
    }

    // Title and description are limited to 40% of the screen width
    private fun applyTextSizes() {
        // For example, a 1080-pixel-wide screen gives 432 pixels each for the title and the
        // description.
        val maxWidth = (ScreenUtils.getScreenWidth(context) * 0.4).roundToInt()
        setWidth(titleText, maxWidth)
        setWidth(descriptionText, maxWidth)
    }

    private fun setupListeners() {
        closeVideoImageButton.setOnClickListener { view -> onCloseClick(view) }
        playerQualityImageButton.setOnClickListener { v -> onQualityClick(this, v) }
        // Choosing a quality posts the selected item through PlayerEvents, then records that no
        // popover is open and posts the controls state event.
        qualityMenu.setListener(object : ActionSelectListener {
            override fun onActionSelected(popover: ActionPopover, item: PopoverItem?) {
                PlayerEvents.postBufferedPosition(item)
                setActionsVisible(false)
                updateControls()
            }
        })
        // Dismissal, whether or not an item was chosen, also clears actionsVisible, so the flag
        // ends up false however the menu closes.
        qualityMenu.setDismissListener { onQualityDismiss(this) }
        playerAudioSubtitlesImageButton.setOnClickListener { v -> onAudioSubtitlesClick(this, v) }
        playerShareImageButton.setOnClickListener { v -> onShareClick(this, v) }
        playerInfoImageButton.setOnClickListener { v -> onInfoClick(this, v) }
        audioSubtitlesMenu.setListener(object : ActionSelectListener {
            override fun onActionSelected(popover: ActionPopover, item: PopoverItem?) {
                PlayerEvents.postTrackChanged(item)
                setActionsVisible(false)
                updateControls()
            }
        })
        audioSubtitlesMenu.setDismissListener { onAudioSubtitlesDismiss(this) }
        playerVolumeControlImageButton.setOnClickListener { view -> onVolumeClick(view) }
        mainLayout.setOnClickListener { view -> onMainLayoutClick(view) }
    }

    /**
     * The send-to-TV button starts observing only once this is called, so its state does not
     * update before an owner is supplied.
     */
    fun setLifeCycleOwner(liveCycleOwner: LifecycleOwner) {
        s2tvButton.startObserving(liveCycleOwner)
    }

    /**
     * A live stream shows the channel logo area and a VOD stream hides it. Any other stream type
     * leaves the area as it was.
     */
    override fun setPlayerMode(playerMode: StreamType2) {
        when (playerMode) {
            StreamType2.LIVE, StreamType2.LIVE_ADVANCED_TV -> {
                makeVisible(channelImageViewLayout)
            }
            StreamType2.VOD, StreamType2.VOD_DTP -> {
                hide(channelImageViewLayout)
            }
            else -> Unit
        }
    }

    /** Posts the controls state event */
    private fun updateControls() {
        PlayerEvents.postAdStarted()
    }

    /**
     * Switches between the mute and high-volume icons. The posted event is not involved; the
     * caller passes the state in.
     */
    fun setVolumeIcon(muted: Boolean) {
        val icon = when (muted) {
            true -> R.drawable.ic_player_action_volume_mute
            false -> R.drawable.ic_player_action_volume_high
        }

        playerVolumeControlImageButton.setImageDrawable(ResourcesCompat.getDrawable(resources, icon, null))
    }

    /**
     * Taps on the description and on the channel logo lead to the same action: tuning through
     * tuneChannel, which prefers the PID id.
     */
    private fun onDescriptionClick(view: MiniguideFullScreenView, pidChannelId: Long, ottChannelId: Long, v: View) {
        view.tuneChannel(pidChannelId, ottChannelId)
    }

    private fun onChannelImageClick(view: MiniguideFullScreenView, pidChannelId: Long, ottChannelId: Long, v: View) {
        view.tuneChannel(pidChannelId, ottChannelId)
    }

    override fun hideControls() {
        makeVisible(this)
        requestLayout()
    }

    override fun stop() = Unit

    /**
     * Hides the whole bar and closes both popovers, so no menu stays anchored to a button that is
     * no longer visible.
     */
    override fun pause() {
        hide(this)
        qualityMenu.dismiss()
        audioSubtitlesMenu.dismiss()
    }

    /**
     * Uses invisible rather than gone, so the actions row keeps its space and the bar's layout
     * does not shift.
     */
    override fun showError() {
        makeInvisible(layoutActions)
    }

    /**
     * Shows the bar itself but blanks the text block and the logo, keeping their space. A guide-TV
     * placeholder channel lands here instead of showing content.
     */
    override fun showLoading() {
        makeVisible(this)
        makeInvisible(infoChannel)
        makeInvisible(channelImageViewLayout)
    }

    /**
     * Placeholder channels show the loading state, live items are handed to showLiveSchedule, and
     * anything else gets a title and an optional subtitle. Share and info are then updated from
     * the recording and download flags.
     */
    override fun play(item: PlayableItem) {
        item.log()
        if (item != null && item.isGuideTVFakeChannel) {
            showLoading()
        } else {
            if (item != null && item.isLive) {
                showLiveSchedule(item.liveSchedule, item.lineUpItem)
            } else {
                makeVisible(infoChannel)
                titleText.setTitleText(item)
                // With a subtitle, the title takes one line and the subtitle sits below it.
                // Without one, the title may wrap to two lines and the description is hidden.
                if (item?.miniguideSubtitle() != null) {
                    titleText.setMaxLines(1)
                    makeVisible(descriptionText)
                    descriptionText.text = item.miniguideSubtitle()
                } else {
                    titleText.setMaxLines(2)
                    hide(descriptionText)
                }
            }

            val isRecording = item != null && item.isRecording()

            val isOfflineViewable = item != null && item.isDownloaded()

            // A recording hides neither button here. The helpers only ever make their buttons
            // visible, so a button shown for an earlier item stays shown.
            updateShareButton(isRecording)
            updateInfoButton(isRecording, isOfflineViewable)
        }
    }

    /**
     * @return The PID Channel id from pidChannelString
     */
    private fun parseChannelId(pidChannelString: String?) : Long {
        // A null or empty string gives -1, the value that tuneChannel and showLiveSchedule treat
        // as no channel. Any other string is parsed by QueryParams.parsePid.
        return if (pidChannelString != null && pidChannelString.isNotEmpty()) {
            QueryParams.parsePid(pidChannelString)
        } else {
            -1
        }
    }

    /**
     * Change to the first valid channel id
     */
    private fun tuneChannel(pidChannelId: Long, ottChannelId: Long) {
        // The PID id wins whenever it is set. For example, pid 5 with ott 7 opens 5, pid -1 with
        // ott 7 opens 7, and both -1 do nothing.
        when {
            pidChannelId != -1L -> {
                ChannelNavigator.openVodChannel(pidChannelId)
            }
            ottChannelId != -1L -> {
                ChannelNavigator.openVodChannel(ottChannelId)
            }
        }
    }

    /**
     * Fills the bar for a live schedule, adding a clickable channel subtitle when the channel can
     * be found in the catalog. Share is always considered enabled and info always applies here,
     * because the recording and offline flags are passed as false.
     */
    override fun showLiveSchedule(schedule: LiveSchedule?, item: LineUpItem?) {
        schedule.log()
        item.log()
        val liveChannel = item?.liveChannel

        // Checks the line-up item's channel rather than the schedule, so a placeholder channel
        // shows the loading state even when the schedule carries a title.
        if (liveChannel != null && liveChannel.isGuideTVFakeChannel()) {
            showLoading()
        } else {
            makeVisible(infoChannel)
            titleText.setTitleText(schedule)

            channelImageView.loadImageScaled(liveChannel, ImageView.ScaleType.FIT_CENTER)
            // Clears both click listeners before rebuilding, so a channel left over from an
            // earlier schedule cannot stay tappable when the new one is unknown or missing.
            descriptionText.setOnClickListener(null)
            channelImageView.setOnClickListener(null)

            // Without a channel there is no subtitle to build, so the title gets two lines and the
            // description is hidden.
            if (liveChannel == null) {
                titleText.maxLines = 2
                hide(descriptionText)
            } else {
                titleText.maxLines = 1

                val pidChannelId = parseChannelId(liveChannel.providerChannel)
                val ottChannelId = parseChannelId(liveChannel.lxdChannel)
                val channelCatalog = ChannelCatalog.getInstance()

                // The channel is tappable only if at least one id parsed and the catalog holds
                // either of them. The subtitle is then highlighted and both the description and
                // the logo tune on tap.
                when {
                    (pidChannelId != -1L || ottChannelId != -1L) && (channelCatalog.containsChannelId(pidChannelId) || channelCatalog.containsChannelId(ottChannelId)) -> {
                        descriptionText.setText(buildLiveSubtitle(liveChannel, true), TextView.BufferType.SPANNABLE)
                        titleText.maxLines = 1
                        makeVisible(descriptionText)

                        descriptionText.setOnClickListener { view -> onDescriptionClick(this, pidChannelId, ottChannelId, view) }
                        channelImageView.setOnClickListener { view -> onChannelImageClick(this, pidChannelId, ottChannelId, view) }
                    }
                    else -> {
                        // When the channel is not in the catalog, the same subtitle is shown
                        // without highlight, and no listeners are set because they were cleared
                        // above.
                        descriptionText.setText(buildLiveSubtitle(liveChannel, false), TextView.BufferType.SPANNABLE)
                        titleText.maxLines = 1
                        makeVisible(descriptionText)
                    }
                }
            }
        }

        updateShareButton(isRecording = false)
        updateInfoButton(isRecording = false, isOfflineViewable = false)
    }

    /**
     * Shows the quality button and picks its icon for the current rendition, or hides it when
     * there is nothing to choose from. A null list hides the button without touching hasQualities.
     */
    fun updateQualityIcon(videos: List<Video?>?, currentQuality: Int) {
        val qualityIcon = when {
            videos == null -> {
                hide(playerQualityImageButton)
                return
            }
            // The button needs a valid index and at least two renditions. For example, size 3 with
            // index 1 shows the icon for videos[1]; size 1, or size 3 with index 3, falls to the
            // hidden case.
            currentQuality >= 0 && videos.size > currentQuality && videos.size > 1 -> {
                makeVisible(playerQualityImageButton)
                hasQualities = true
                // HD and FULLHD share one icon. A null entry or any other quality type gets the
                // unknown icon.
                when (videos[currentQuality]?.qualityType) {
                    QualityType.SD -> R.drawable.ic_player_action_quality_sd
                    QualityType.LD -> R.drawable.ic_player_action_quality_ld
                    QualityType.HD, QualityType.FULLHD -> R.drawable.ic_player_action_quality_hd
                    else -> R.drawable.ic_player_action_quality_unknown
                }
            }
            else -> {
                hasQualities = false // No available qualities
                hide(playerQualityImageButton)
                return // Avoid changing icon when there's no quality menu
            }
        }

        playerQualityImageButton.setImageDrawable(createDrawableIcon(qualityIcon))
    }

    private fun createDrawableIcon(iconId: Int): Drawable? {
        return ContextCompat.getDrawable(context, iconId)
    }

    /**
     * Load all available quality items to the popup
     * @param videos the list of videos provided by the stream manager
     * @param currentIndex the index of the current selected quality item
     */
    fun updateVideoQualities(videos: List<Video>, currentIndex: Int) {
        // 0. Cleanup list
        qualityMenu.clearItems()

        // 1. Iterate the qualities in reverse order
        // (add biggest quality to the begining of the popup menu)
        for (i in videos.indices.reversed()) {
            // The list is added in reverse, so the biggest quality comes first; for example, [LD,
            // SD, HD] becomes HD, SD, LD in the menu.
            qualityMenu.addActionItem(PopoverItem(PopoverItemType.TYPE_QUALITY, videos[i].id, qualityLabel(videos[i].qualityType)))
        }

        // 2. Update the selection
        for (i in videos.indices) {
            // The item at currentIndex is selected by its id. An index outside the list selects
            // nothing, and the menu keeps no selection.
            if (i == currentIndex) {
                qualityMenu.selectById(videos[i].id, PopoverItemType.TYPE_QUALITY)
            }
        }
    }

    fun clearQualityMenu() {
        qualityMenu.dismiss()
    }

    /**
     * Visibility depends on the session's share setting and on the item not being a recording. The
     * button is never hidden from here.
     */
    private fun updateShareButton(isRecording: Boolean) {
        if (SessionFacade.isShareEnabled() && !isRecording) {
            makeVisible(playerShareImageButton)
        }
    }

    /**
     * Info also requires the item not to be downloaded. As with share, the button is only made
     * visible here.
     */
    private fun updateInfoButton(isRecording: Boolean, isOfflineViewable: Boolean) {
        if (SessionFacade.isInfoEnabled() && !isRecording && !isOfflineViewable) {
            makeVisible(playerInfoImageButton)
        }
    }

    override fun resume() = Unit

    fun hideVolumeButton() {
        hide(playerVolumeControlImageButton)
    }

    fun showVolumeButton() {
        makeVisible(playerVolumeControlImageButton)
    }

    /**
     * Re-applies the result of the last updateQualityIcon, for example after hideQualityButton,
     * without needing the rendition list again.
     */
    fun updateQualityButton() {
        if (hasQualities) {
            makeVisible(playerQualityImageButton)
        } else {
            hide(playerQualityImageButton)
        }
    }

    fun hideQualityButton() {
        hide(playerQualityImageButton)
    }

    fun isActionsVisible() = actionsVisible

    /** Clears what the previous item left: its menus and the actions flag. */
    fun reset() {
        // Clears both menus' items so stale qualities or tracks from the previous item cannot be
        // chosen. hasQualities and the visibility of any button are left unchanged.
        qualityMenu.clearItems()
        audioSubtitlesMenu.clearItems()
        setActionsVisible(false)
    }

    fun showDescription() {
        makeVisible(infoChannel)
    }

    fun hideDescription() {
        makeInvisible(infoChannel)
    }

    fun showActions() {
        makeVisible(layoutActions)
    }

    private fun setActionsVisible(visible: Boolean) {
        actionsVisible = visible
    }

    /**
     * Builds the text as the localized live label, then the channel title padded with a space on
     * each side, then the dial in parentheses.
     */
    private fun buildLiveSubtitle(liveChannel: LiveChannel, isValidChannel: Boolean): SpannableStringBuilder {
        val spb = SpannableStringBuilder()
        val subtitle = SpannableString(LocalizedText.getFormattedString(R.string.player_miniguide_subtitle_live))
        spb.append(subtitle)

        val channelName = SpannableString(" ${liveChannel.channelTitle} ")

        if (isValidChannel) {
            // The accent colour and bold style span the whole padded title, including both spaces.
            // When the channel is not valid, the title stays plain.
            channelName.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.accent)), 0, channelName.length, 0)
            channelName.setSpan(StyleSpan(Typeface.BOLD), 0, channelName.length, 0)
        }

        spb.append(channelName)

        val dial = SpannableString("(${liveChannel.getDial()})")
        return spb.append(dial)
    }

    private fun populateSubtitleMenu(actionItemList: List<PopoverItem>?,
                                     currentSubtitleTrack: String?): Boolean {
        // Adds a subtitles header and the items only when there are items. Returns whether any
        // were added, which updateSubtitlesButton uses.
        if (actionItemList != null && actionItemList.isNotEmpty()) {
            audioSubtitlesMenu.addHeader(LocalizedText.getFormattedString(R.string.player_subtitles))
            for (actionItem in actionItemList) {
                audioSubtitlesMenu.addActionItem(actionItem)
            }
        }
        // Selection by title runs even when no subtitle items were added, so it targets whatever
        // the shared menu already holds.
        audioSubtitlesMenu.selectByTitle(currentSubtitleTrack, PopoverItemType.TYPE_SUBTITLE)
        return actionItemList != null && actionItemList.isNotEmpty()
    }

    private fun populateAudioMenu(actionItemList: List<PopoverItem>?, currentAudioTrack: String?): Boolean {
        if (actionItemList != null && actionItemList.isNotEmpty()) {
            audioSubtitlesMenu.addHeader(LocalizedText.getFormattedString(R.string.player_audio))
            for (actionItem in actionItemList) {
                audioSubtitlesMenu.addActionItem(actionItem)
            }

            // A blank or whitespace-only current track falls back to the first item. Its popoverId
            // is used, or -1 when that id is null.
            if (currentAudioTrack != null && currentAudioTrack.trim { it <= ' ' }.isNotEmpty()) {
                audioSubtitlesMenu.selectByTitle(currentAudioTrack, PopoverItemType.TYPE_AUDIO)
            } else {
                audioSubtitlesMenu.selectById(actionItemList[0]?.popoverId ?.let { it } ?: -1, PopoverItemType.TYPE_AUDIO)
            }
        }
        return actionItemList != null && actionItemList.isNotEmpty()
    }

    /**
     * Re-sets the subtitles icon on every call. It only ever sets the button visible, never hides
     * it, and the caller has already made it visible.
     */
    private fun updateSubtitlesButton(isSubtitlesChecked: Boolean, isAudioChecked: Boolean) {
        playerAudioSubtitlesImageButton.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_player_action_subtitles))
        if (isSubtitlesChecked || isAudioChecked) {
            playerAudioSubtitlesImageButton.visibility = VISIBLE
        }
    }

    fun updateAudioSubtitles(
        currentAudioTrack: String?,
        audioTrackItems: List<PopoverItem>?,
        currentSubtitleTrack: String?,
        subtitleTrackItems: List<PopoverItem>?
    ) {
        // Null lists count as empty. The button appears only when there is a real choice: for
        // example, 1 audio plus 1 subtitle hides it, while 2 audio plus 0 subtitles shows it.
        if ((audioTrackItems?.size ?: 0) <= 1 && (subtitleTrackItems?.size ?: 0) <= 1) {
            hide(playerAudioSubtitlesImageButton)
        } else {
            makeVisible(playerAudioSubtitlesImageButton)
            // Both sections share one popover, so the menu is cleared once and then filled with
            // audio first and subtitles second. That makes audio appear at the top.
            audioSubtitlesMenu.clearItems()
            val isAudioChecked = populateAudioMenu(audioTrackItems, currentAudioTrack)
            val isSubtitlesChecked = populateSubtitleMenu(subtitleTrackItems, currentSubtitleTrack)
            updateSubtitlesButton(isSubtitlesChecked, isAudioChecked)
        }
    }

    fun clearAudioSubtitlesMenu() {
        audioSubtitlesMenu.dismiss()
    }

    private fun qualityLabel(qualityType: QualityType) : String {
        return when {
            // Any type whose value is greater than UNKNOWN's is labelled with the enum's own name.
            // UNKNOWN and anything below it get the localized unknown label.
            qualityType.value > QualityType.UNKNOWN.value -> // there is a selected quality
                qualityType.toString()
            else -> // there is no selected quality
                LocalizedText.getFormattedString(R.string.player_quality_unknown)
        }
    }
    /**
     * The click handlers live in the companion and receive the view explicitly, so each one
     * touches view state only through that parameter.
     */
    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun onMainLayoutClick(view: View) {
            PlayerEvents.postRetry()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onCloseClick(view: View) {
            PlayerEvents.postPrepared()
        }

        /**
         * The quality popover opens only when it has at least one action. Otherwise actionsVisible
         * is set to false, and the state event is posted either way.
         */
        private fun onQualityClick(view: MiniguideFullScreenView, v: View) {
            var actionEnabled = false // no actions to show
            val actionCount = view.qualityMenu.countActions()
            if (actionCount > 0) { // Show panel if we have actions
                actionEnabled = true
                view.qualityMenu.showAnchored(v)
            }
            view.actionsVisible = actionEnabled
            view.updateControls()
        }

        /**
         * Both dismiss handlers reset the flag the click handler set, so actionsVisible is true
         * only between a successful open and its dismissal.
         */
        private fun onQualityDismiss(view: MiniguideFullScreenView) {
            view.actionsVisible = false
            view.updateControls()
        }

        /**
         * Mirrors onQualityClick for the shared audio and subtitles popover, anchoring the menu to
         * the button that was tapped.
         */
        private fun onAudioSubtitlesClick(view: MiniguideFullScreenView, v: View) {
            var actionEnabled = false // no actions to show
            val actionCount = view.audioSubtitlesMenu.countActions()
            // Show panel if we have actions
            if (actionCount > 0) {
                actionEnabled = true
                view.audioSubtitlesMenu.showAnchored(v)
            }
            view.actionsVisible = actionEnabled
            view.updateControls()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onShareClick(view: MiniguideFullScreenView, v: View) {
            PlayerEvents.postStopped()
            view.updateControls()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onInfoClick(view: MiniguideFullScreenView, v: View) {
            PlayerEvents.postSeeking()
            view.updateControls()
        }

        private fun onAudioSubtitlesDismiss(view: MiniguideFullScreenView) {
            view.actionsVisible = false
            view.updateControls()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onVolumeClick(view: View) {
            PlayerEvents.postReleased()
        }
    }
}
