/*
 * Renders a landscape live-TV cover card from one of three sources: a CoverContent, a LiveSchedule
 * with its LiveChannel, or a catalog item turned into a LiveSchedule. Each public bind first calls
 * setSize, because every image load reads coverWidth and coverHeight. It then shows either a
 * banner or the automatic view, and wires the click last, because both display paths run
 * resetViews, which replaces the click handler and resets options and home blocking. The automatic
 * view picks a background, image and progress bar from the airing state, then fills in title,
 * time, logo and recording icon. Shared state is the measured size, playerMode, editMode, the
 * stored outcome callback and two background colours held in the companion object.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import app.analytics.listeners.LiveScheduleClickListener
import app.analytics.listeners.Outcome
import app.analytics.listeners.VodItemClickListener
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setMidTextSize
import app.extensions.setOptionsIcon
import app.extensions.setRecordingIcon
import app.extensions.setSizeAndRequestLayout
import app.extensions.setSmallTextSize
import app.extensions.setTextSizeFromDimen
import app.loader.NavigationLoader
import app.log2.PayTvLogger
import app.placeholder.PlaceholderFactory
import app.ui.binding.WidgetCoverLiveBinding
import recording.RecordingRepository
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.airingState
import com.melvero.mca.gvpclient.model.app.hasEditorialImage
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.toVideoFrameItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import home.zone.HomeZoneStatus
import home.zone.isAtHome
import org.koin.core.KoinComponent
import ui.types.PlaceholderType
import kotlin.math.roundToInt

open class LiveLegacyCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Inflates with attachToParent true, so the card's views become children of this
     * ConstraintLayout; the other bindings are sub-bindings of this one.
     */
    private val binding = WidgetCoverLiveBinding.inflate(LayoutInflater.from(context), this, true)
    private val miniguideBinding = binding.widgetMiniguideCoverLive

    private val pvrShadowBinding = binding.widgetPvrShadow
    private val homeBlockingBinding = binding.widgetHomeBlockingShadow

    private val pvrShadowView by lazy { pvrShadowBinding.container }
    private val shadowView by lazy { binding.shadowCoverLive }
    private val shadowLogoView by lazy { binding.shadowLogoCoverLive }
    protected val coverImageView by lazy { binding.imageCoverLive }
    protected val progressBar by lazy { binding.progressBarCoverLive }
    protected val titleTexView by lazy { miniguideBinding.titleTextView }
    protected val timeTextView by lazy { miniguideBinding.timeTextView }
    protected val channelImageView by lazy { binding.imageChannel }
    protected val protectImageView by lazy { miniguideBinding.protectImageView }
    protected val recordingImageView by lazy { miniguideBinding.recordingImageView }
    private val miniguideView by lazy { miniguideBinding.container }
    protected val labelView by lazy { miniguideBinding.labelLayout }
    private val favoriteImageView by lazy { binding.favouriteImageView }
    private val containerLayout by lazy { binding.layoutCoverLive }
    protected val commercializationIconView by lazy { binding.imageCommercializationIconCoverLive }
    private val optionsImageView by lazy { binding.buttonOptionsCoverLive }
    private val optionsView by lazy { binding.viewOptionsCover }
    private val homeBlockingShadowView = homeBlockingBinding.layout
    private val homeBlockingImageView = binding.widgetHomeBlockingShadow.homeBlockingImage
    /**
     * Set only by setSize, and read by every image load and placeholder, so setSize must run
     * before any bind.
     */
    var coverWidth = 0
        private set
    var coverHeight = 0
        private set
    /**
     * Read by setSize and showAutomaticView, so it must be set before binding to take effect. In
     * player mode text sizes are fixed, the channel logo height comes from a dimension, and the
     * time line is hidden.
     */
    var playerMode = false

    /**
     * Passed unchanged to every cover image load.
     */
    protected var animate: Boolean = false
        private set

    /**
     * Kept so the options view can report an outcome on click; resetViews clears it through
     * setOnClickCoverLayoutListener(null).
     */
    private var onOutcome: ((Outcome) -> Unit)? = null

    /**
     * Read at click time by the options view, so a later setEditMode changes what an existing
     * binding reports.
     */
    private var editMode = false

    fun bindCoverContent(
        content: CoverContent?,
        channelMode: LiveChannelMode,
        homeZoneStatus: HomeZoneStatus,
        liveChannelIsHomeBlocked: Boolean,
        size: Int,
        breadcrumb: Breadcrumb?,
        listener: ((Outcome) -> Unit)?
    ) {
        // Size comes first so that bindContent loads images at the new cover dimensions.
        setSize(size)
        bindContent(
            content, channelMode,
            homeZoneStatus,
            liveChannelIsHomeBlocked,
            breadcrumb
        )
        // Must follow bindContent, because every display path there calls resetViews, which would
        // replace this listener with a null one.
        setOnClickCoverLayoutListener(listener)
        setOptions(false)
    }

    fun bindLiveChannel(
        liveProgram: LiveSchedule?,
        liveChannel: LiveChannel?,
        homeZoneStatus: HomeZoneStatus,
        size: Int,
        listener: LiveScheduleClickListener?,
        breadcrumb: Breadcrumb?,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        bindLiveChannelSchedule(
            liveProgram, liveChannel, false,
            homeZoneStatus, size, listener, breadcrumb, position, contentType
        )
    }

    fun bindLiveChannelSchedule(
        liveProgram: LiveSchedule?,
        liveChannel: LiveChannel?,
        isFavourite: Boolean,
        homeZoneStatus: HomeZoneStatus,
        size: Int,
        listener: LiveScheduleClickListener?,
        breadcrumb: Breadcrumb?,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        // A missing channel counts as NONE, so it gets no subscribed behaviour (no PVR shadow, no
        // progress on an empty slot).
        val liveChannelMode = liveChannel?.mode ?: LiveChannelMode.NONE

        // With no program the method returns before anything is reset, so the card keeps whatever
        // it showed before.
        if (liveProgram == null) return

        setSize(size)

        bindSchedule(
            liveProgram,
            liveChannelMode,
            isFavourite,
            homeZoneStatus,
            liveChannel?.isHomeBlocked ?: false,
            liveChannel?.let { CoverLayout2.ChannelLogoItem(it) },
            breadcrumb
        )

        // The guide placeholder channel still goes through bindSchedule first, then its image and
        // click are replaced by the TV guide cover.
        val isGuideTvFake = liveChannel?.isGuideTVFakeChannel() == true
        if (isGuideTvFake) {
            PayTvLogger.instance.d("onBindViewHolder: CHANNEL GUIDE")
            showTvGuideCover()
        } else {
            // The click is bound after bindSchedule because that path resets the views, and the
            // reset clears the container's click handler.
            bindLiveProgramClick(liveProgram, listener, position, contentType)
            setOptions(false)
        }
    }

    fun bindCatalogItem(
        catalogItem: QuadezoGenericCatalogItem?,
        channelMode: LiveChannelMode,
        isFavourite: Boolean,
        homeZoneStatus: HomeZoneStatus,
        isHomeBlocked: Boolean,
        logoItem: LogoItem?,
        size: Int,
        listener: VodItemClickListener?,
        breadcrumb: Breadcrumb?,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        // A null item leaves the card unchanged, as with a null program in
        // bindLiveChannelSchedule.
        catalogItem ?: return

        setSize(size)

        bindSchedule(
            catalogItem.toLiveSchedule(),
            channelMode,
            isFavourite,
            homeZoneStatus,
            isHomeBlocked,
            logoItem,
            breadcrumb
        )
        setOptions(false)
        // The cover shows the converted LiveSchedule, but the click passes the original catalog
        // item to the VOD listener.
        bindCatalogItemClick(catalogItem, listener, position, contentType)
    }

    /**
     * Shared by the schedule and catalog binds. The recording repository is looked up through Koin
     * on every call, and a found recording supplies the PVR state, conflict flag and series flag
     * to the automatic view; without one the defaults (NO_STATE, false, false) apply.
     */
    protected fun bindSchedule(
        liveSchedule: LiveSchedule,
        channelMode: LiveChannelMode,
        isFavourite: Boolean,
        homeZoneStatus: HomeZoneStatus,
        liveChannelIsHomeBlocked: Boolean,
        logoItem: LogoItem?,
        breadcrumb: Breadcrumb?
    ) {
        val airingState = liveSchedule.airingState
        // A banner is used only for an upcoming program on a subscribed, playable channel with an
        // editorial image. The return skips the favourite and the commercialization icon, so this
        // path sets home blocking itself.
        if (channelMode == LiveChannelMode.SUBSCRIBED_PLAYABLE &&
            airingState == LiveSchedule.LiveProgramAiringState.UPCOMING &&
            !liveSchedule.editorialImageUrl.isNullOrEmpty()
        ) {
            showBannerCover(liveSchedule.id, liveSchedule.bannerImageUrl)
            setHomeBlocked(homeZoneStatus.isAtHome(), liveChannelIsHomeBlocked)
            return
        } else {
            val pvrRecordingSchedule =
                getKoin().get<RecordingRepository>().findRecording(liveSchedule)

            pvrRecordingSchedule?.let {
                showAutomaticView(
                    channelMode,
                    airingState,
                    liveSchedule.name,
                    liveSchedule,
                    liveSchedule.startTime,
                    liveSchedule.endTime,
                    logoItem,
                    it.pvrStateType,
                    it.conflicted,
                    it.isEntireSeries
                )
            } ?: showAutomaticView(
                channelMode,
                airingState,
                liveSchedule.name,
                liveSchedule,
                liveSchedule.startTime,
                liveSchedule.endTime,
                logoItem
            )

            // Set after showAutomaticView, because its reset hides the favourite icon.
            if (isFavourite) {
                favoriteImageView.makeVisible()
            } else {
                favoriteImageView.makeInvisible()
            }
            // The icon is requested only for NON_SUBSCRIBED channels. It runs after the reset,
            // which hides the icon.
            commercializationIconView.updateIcon(channelMode == LiveChannelMode.NON_SUBSCRIBED, false)
        }
        // Runs last so it overrides the default set by resetViews. It shows the blocking shadow
        // only when the zone state is explicitly not at home and the channel is home-blocked.
        setHomeBlocked(homeZoneStatus.isAtHome(), liveChannelIsHomeBlocked)

    }

    /**
     * The when branches are checked in order. A banner takes priority, then content with a
     * recording, then plain content. Null content gets the empty-program cover for the mode.
     * getAiringState is an extension callable on null content, which is why the first condition
     * needs no null check.
     */
    private fun bindContent(
        content: CoverContent?,
        mode: LiveChannelMode,
        homeZoneStateAtHome: HomeZoneStatus,
        liveChannelIsHomeBlocked: Boolean,
        breadcrumb: Breadcrumb?
    ) {
        when {
            mode == LiveChannelMode.SUBSCRIBED_PLAYABLE && content.getAiringState() == LiveSchedule.LiveProgramAiringState.UPCOMING && content?.hasEditorialImage() == true -> {
                showBannerCover(
                    content!!.id,
                    content.image?.url ?: ""
                )
                setHomeBlocked(homeZoneStateAtHome.isAtHome(), liveChannelIsHomeBlocked)
                return
            }
            // The recording is read three times with !!, relying on it staying non-null between
            // the check and the reads.
            content?.recording != null -> showAutomaticView(
                mode,
                content.airingState,
                content.title,
                content.toVideoFrameItem(),
                content.startTime,
                content.endTime,
                content.logo,
                content.recording!!.pvrStateType,
                content.recording!!.conflicted,
                content.recording!!.isEntireSeries
            )
            content != null -> {
                showAutomaticView(
                    liveChannelMode = mode,
                    airingState = content.airingState,
                    title = content.title,
                    frame = content.toVideoFrameItem(),
                    startTime = content.startTime,
                    endTime = content.endTime,
                    logoItem = content.logo
                )
            }
            else -> setEmptyProgram(mode)
        }
        // Skipped for null content, so the empty cover keeps the icon hidden by resetViews.
        if (content != null) {
            commercializationIconView.updateIcon(content.isSubscribable, false)
        }
        // Also reached for null content, so the empty cover still gets the real home-blocking
        // state.
        setHomeBlocked(homeZoneStateAtHome.isAtHome(), liveChannelIsHomeBlocked)
    }

    fun reset() {
        resetViews()
    }

    /**
     * Only updates the icon and the flag. The outcome reported by the options view is decided when
     * it is clicked.
     */
    fun setEditMode(enable: Boolean) {
        editMode = enable
        optionsImageView.setOptionsIcon(enable)
    }

    /**
     * The stored callback also feeds the options view. A click on the card reports Outcome.Empty.
     * With a null listener the card stays clickable but does nothing.
     */
    protected fun setOnClickCoverLayoutListener(listener: ((Outcome) -> Unit)?) {
        onOutcome = listener
        setOnClickListener { listener?.invoke(Outcome.Empty) }
    }

    /**
     * Redirected to the inner container, so clicks on this view go to that container, which is
     * made clickable even when the listener is null.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        containerLayout.setOnClickListener(listener)
        containerLayout.isClickable = true
    }

    private fun bindLiveProgramClick(
        liveProgram: LiveSchedule,
        listener: LiveScheduleClickListener?,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        containerLayout.setOnClickListener {
            PayTvLogger.instance.d("Live program ${liveProgram.id} clicked")
            listener?.onLiveScheduleClick(liveProgram, position, contentType)
        }
        containerLayout.isClickable = true
    }

    private fun bindCatalogItemClick(
        liveProgram: QuadezoGenericCatalogItem,
        listener: VodItemClickListener?,
        position: Int,
        contentType: AnalyticsContentType
    ) {
        containerLayout.setOnClickListener {
            PayTvLogger.instance.d("Clicked on Catalog item: ${liveProgram.id}")
            listener?.onVodItemClick(liveProgram, position, contentType)
        }
        containerLayout.isClickable = true
    }

    /**
     * Height follows a 1.78 ratio. For size 1000: coverHeight = (1000 / 1.78).toInt() = 561, the
     * miniguide bottom padding is (561 * 0.07).toInt() / 2 = 39 / 2 = 19, and the home-blocking
     * icon is (1000 * 0.1f).roundToInt() = 100 square.
     */
    fun setSize(size: Int) {
        coverWidth = size
        coverHeight = (size / 1.78).toInt()

        (layoutParams as RecyclerView.LayoutParams).apply {
            width = size
            layoutParams = this
        }

        coverImageView.setSize(coverWidth, coverHeight)
        (channelImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Outside player mode the logo height is the constraint's percent of coverHeight; with
            // a percent of 0.2 and height 561 it is (0.2 * 561).toInt() = 112.
            val channelHeight = if (playerMode) {
                timeTextView.setTextSizeFromDimen(R.dimen.textsize)
                titleTexView.setTextSizeFromDimen(R.dimen.textsize_mid)
                resources.getDimensionPixelSize(R.dimen.player_related_content_channel_height)
            } else {
                titleTexView.setMidTextSize()
                timeTextView.setSmallTextSize()
                (matchConstraintPercentHeight * coverHeight).toInt()
            }
            channelImageView.setHeight(channelHeight)
        }
        miniguideView.setPadding(0, 0, 0, ((coverHeight * 0.07).toInt()) / 2)

        val margin = (size * 0.1f).roundToInt()

        homeBlockingImageView.setSizeAndRequestLayout(
            width = margin,
            height = margin
        )
    }

    protected fun showShadow() {
        shadowView.background = ContextCompat.getDrawable(context, R.drawable.shadow_landscape_cover)
        shadowView.visibility = VISIBLE
    }

    /**
     * Moves the icon between two corners of the cover image. With options shown it is pinned
     * top-left, otherwise bottom-right. The opposite anchors are set to UNSET so each side has
     * only one constraint, and requestLayout applies the change.
     */
    private fun setCommercializationIconView(showOptions: Boolean) {
        commercializationIconView.setTopLeft(showOptions)
        commercializationIconView.layoutParams.let { layoutParams ->
            val knowParams = layoutParams as ConstraintLayout.LayoutParams
            if (showOptions) {
                knowParams.topToTop = coverImageView.id
                knowParams.leftToLeft = coverImageView.id
                knowParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                knowParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            } else {
                knowParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                knowParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                knowParams.bottomToBottom = coverImageView.id
                knowParams.rightToRight = coverImageView.id
            }
        }
        commercializationIconView.requestLayout()
    }

    /**
     * Centres the title, which resetViews sets back to LEFT. The image is set only if the guide
     * drawable resolves. The click is rebound to open the TV guide instead of the program.
     */
    private fun showTvGuideCover() {
        titleTexView.setGravity(Gravity.CENTER)
        val guideImage = ResourcesCompat.getDrawable(resources, R.drawable.ic_tv_guide_live_channel, null)
        guideImage?.let { coverImageView.setImageDrawable(it) }
        containerLayout.setOnClickListener {
            NavigationLoader.selectTvGuide()
        }
        containerLayout.isClickable = true
        setOptions(false)
    }

    /**
     * Every call in this class passes false. That path hides the options views and moves the
     * commercialization icon to the bottom-right. When shown, an options click reports Empty in
     * edit mode and Failed otherwise, through the stored callback.
     */
    protected fun setOptions(showOptions: Boolean) {
        setCommercializationIconView(showOptions)
        if (showOptions) {
            optionsView.makeVisible()
            optionsView.setOnClickListener {
                if (editMode) {
                    onOutcome?.invoke(Outcome.Empty)
                } else {
                    onOutcome?.invoke(Outcome.Failed)
                }
            }
            optionsImageView.makeVisible()
            shadowView.makeVisible()
        } else {
            optionsView.makeInvisible()
            optionsImageView.makeInvisible()
        }
    }

    /**
     * Resets with the upcoming background, then loads the given URL at the current cover size. The
     * schedule id goes into the content description.
     */
    private fun showBannerCover(id: Long, imageUrl: String) {
        resetViews(upcomingBackgroundColor)
        coverImageView.loadUrl(imageUrl, coverWidth, coverHeight, animate)
        coverImageView.contentDescription = id.toString()
    }

    /**
     * showOverlays runs before showCoverForState, whose resetViews hides the shadow and clears the
     * title, time and logo again. The shadow comes back in showShadow, and title, time, logo and
     * recording icon are set afterwards, so their values are what remain.
     */
    private fun showAutomaticView(
        liveChannelMode: LiveChannelMode,
        airingState: LiveSchedule.LiveProgramAiringState?,
        title: String?,
        frame: VideoFrameItem,
        startTime: Long,
        endTime: Long,
        logoItem: LogoItem?,
        pvrRecordingState: PVRRecordingStateType = PVRRecordingStateType.NO_STATE,
        requested: Boolean = false,
        isEntireSeries: Boolean = false
    ) {
        showOverlays()
        showCoverForState(airingState, frame, startTime, endTime, liveChannelMode)
        titleTexView.setTitleText(title)
        if (playerMode) {
            timeTextView.hide()
        } else {
            timeTextView.setEPGTimeText(startTime, endTime, inT = true)
            timeTextView.makeVisible()
        }
        channelImageView.setLogoImage(logoItem)
        shadowLogoView.makeVisible()
        recordingImageView.setRecordingIcon(pvrRecordingState, requested, isEntireSeries)
    }

    /**
     * Maps ON_NOW to a live frame with progress, UPCOMING to an alternate frame, and EXPIRED to a
     * just-aired placeholder. A null or other state gets the empty cover. Every case ends with the
     * landscape shadow shown.
     */
    private fun showCoverForState(
        airingState: LiveSchedule.LiveProgramAiringState?,
        frame: VideoFrameItem,
        startTime: Long,
        endTime: Long,
        liveChannelMode: LiveChannelMode
    ) {
        when (airingState) {
            LiveSchedule.LiveProgramAiringState.ON_NOW -> showOnNowCover(
                frame,
                startTime,
                endTime,
                liveChannelMode
            )
            LiveSchedule.LiveProgramAiringState.UPCOMING -> showUpcomingCover(frame, liveChannelMode)
            LiveSchedule.LiveProgramAiringState.EXPIRED -> setJustAiredCover(liveChannelMode)
            else -> setEmptyProgram(liveChannelMode)
        }
        showShadow()
    }

    private fun showOverlays() {
        shadowView.makeVisible()
        titleTexView.makeVisible()
        timeTextView.makeVisible()
        channelImageView.makeVisible()
        shadowView.makeVisible()
    }

    /**
     * The progress bar is set from the program's start and end. The PVR shadow, already hidden by
     * the reset, is shown only for SUBSCRIBED_NON_PLAYABLE channels.
     */
    private fun showOnNowCover(
        frame: VideoFrameItem,
        startTime: Long,
        endTime: Long,
        liveChannelMode: LiveChannelMode
    ) {
        resetViews(plainBackgroundColor)
        updateProgress(startTime, endTime)
        coverImageView.loadVideoFrame(frame, coverWidth, coverHeight, animate)
        if (liveChannelMode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            setPVRShadow(false)
        }
    }

    /**
     * Same PVR rule as on-now, but with the upcoming shadow colour and no progress bar.
     */
    private fun showUpcomingCover(frame: VideoFrameItem, liveChannelMode: LiveChannelMode) {
        resetViews(upcomingBackgroundColor)
        hideProgressBar()
        coverImageView.loadVideoFrameAlt(frame, coverWidth, coverHeight, animate)
        if (liveChannelMode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            setPVRShadow(true)
        }
    }

    /**
     * Subscribed modes keep a progress bar, driven by updateProgress(0, 0), which passes both
     * non-negative checks. Other modes hide it.
     */
    private fun setEmptyProgram(liveChannelMode: LiveChannelMode) {
        resetViews(plainBackgroundColor)
        coverImageView.showPlaceholderIfValid(coverWidth, coverHeight)
        if (liveChannelMode in listOf(
                LiveChannelMode.SUBSCRIBED_PLAYABLE,
                LiveChannelMode.SUBSCRIBED_NON_PLAYABLE)
        ) {
            updateProgress(0, 0)
        } else {
            hideProgressBar()
        }
        if (liveChannelMode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            setPVRShadow(false)
        }
    }

    private fun setJustAiredCover(liveChannelMode: LiveChannelMode) {
        resetViews(plainBackgroundColor)
        hideProgressBar()
        val placeholder = PlaceholderFactory.createPlaceholder(
            PlaceholderType.JUST_AIR_LANDSCAPE,
            context
        )
        coverImageView.setImageDrawable(placeholder)
        if (liveChannelMode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            setPVRShadow(false)
        }
    }

    /**
     * The colour is chosen before the view is shown, so the two airing cases differ only in tint.
     */
    private fun setPVRShadow(isUpcoming: Boolean) {
        pvrShadowView.run {
            val color = when {
                isUpcoming -> R.color.shadow_pvr_upcoming
                else -> R.color.shadow_pvr
            }
            setBackgroundColor(ContextCompat.getColor(context, color))
            makeVisible()
        }
    }

    private fun hideProgressBar() {
        progressBar.makeInvisible()
    }

    /**
     * Elapsed time is the current session time minus startTime, and the span is endTime minus
     * startTime, both cut to Int. The progress bar turns these into the returned percentage. If
     * either time is negative, the bar is hidden and 0 is returned. For example, start 100, end
     * 300 and now 200 give elapsed 100 of span 200.
     */
    fun updateProgress(startTime: Long, endTime: Long): Int {
        var progressTimePercentage = 0
        if (startTime >= 0L && endTime >= 0L) {
            val start = (SessionFacade.getCurrentTime() - startTime).toInt()
            val end = (endTime - startTime).toInt()
            progressTimePercentage = progressBar.setProgressByTime(start, end)
        } else {
            hideProgressBar()
        }
        return progressTimePercentage
    }

    /**
     * Returns the card to a blank state in the given background colour: no click outcome, no text,
     * logo, favourite, PVR shadow or commercialization icon, options hidden, and the home-blocking
     * shadow hidden.
     */
    fun resetViews(color: Int = plainBackgroundColor) {
        setOnClickCoverLayoutListener(null)
        coverImageView.run {
            setBackgroundColor(color)
            reset()
        }
        shadowView.hide()
        progressBar.makeInvisible()
        titleTexView.run {
            setText("")
            setGravity(Gravity.LEFT)
        }
        timeTextView.text = ""
        recordingImageView.background = null
        protectImageView.background = null
        labelView.hide()
        channelImageView.reset()
        favoriteImageView.makeInvisible()
        pvrShadowView.hide()
        commercializationIconView.hideIcon()
        applyDefaultHomeBlock()
        setOptions(false)
    }

    /**
     * Passing at-home true hides the blocking shadow whatever the channel flag, so a reset card
     * never shows it until a bind sets the real state.
     */
    private fun applyDefaultHomeBlock() {
        PayTvLogger.instance.d("applyDefaultHomeBlock: ")
        setHomeBlocked(true, false)
    }

    /**
     * Shows the home-blocking shadow only when the user is not at home and the channel is home-blocked.
     * @param isHomeZoneStateAtHome whether the Home Zone state says the user is at home
     * @param liveChannelIsHomeBlocked is this channel actually blocked for Home Zone?
     */
    fun setHomeBlocked(
        isHomeZoneStateAtHome: Boolean?,
        liveChannelIsHomeBlocked: Boolean
    ) {
        PayTvLogger.instance.d("setHomeBlocked: isHomeZoneStateAtHome:[$isHomeZoneStateAtHome] liveChannelIsHomeBlocked:[$liveChannelIsHomeBlocked]")
        if (isHomeZoneStateAtHome == false && liveChannelIsHomeBlocked) {
            homeBlockingShadowView.makeVisible()
        } else {
            homeBlockingShadowView.hide()
        }
    }

    /**
     * Stored in the companion object, so all instances share one pair of colours.
     */
    companion object {
        private var upcomingBackgroundColor = 0
        private var plainBackgroundColor = 0
    }

    /**
     * Each new instance reads both colours from its own context, overwriting the shared values
     * used by every card.
     */
    init {
        upcomingBackgroundColor = ContextCompat.getColor(context, R.color.background_plain_unavailable_image_upcoming)
        plainBackgroundColor = ContextCompat.getColor(context, R.color.background_plain_cover_image_epg)
    }
}
