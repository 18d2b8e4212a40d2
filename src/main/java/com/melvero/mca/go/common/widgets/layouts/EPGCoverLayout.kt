/*
 * Renders one EPG cover. bindSchedule picks a presentation from the channel mode, then from the
 * program's airing state, then from the channel playback state. Each path starts from resetViews
 * so an earlier binding does not carry over to a reused cover. There are two click targets: the
 * cover image forwards to the LineUpListener, while the whole layout opens the live detail through
 * ContentLoader. setCoverSize stores the size that image loading and the casting-text check read,
 * so it must run before bindSchedule or those values stay 0.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.airingState
import com.melvero.mca.gvpclient.model.app.isEmpty
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import app.ui.binding.CoverEpgBinding
import app.ui.binding.HomeBlockingBinding
import app.ui.binding.NowCastingBinding
import app.ui.binding.PvrImageBinding
import app.display.ScreenUtils
import app.extensions.formatWith
import app.extensions.hide
import app.extensions.makeVisible
import app.lantarix.LineUpListener
import app.livetv.ChannelPlaybackState
import app.loader.ContentLoader
import app.localization.getFormattedString
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.placeholder.PlaceholderFactory
import ui.types.PlaceholderType

/**
 * Cover view for an EPG line-up item. The Koin injection lets it reach the cast player without the
 * caller passing it in.
 */
class EPGCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Resolved lazily through Koin. It is read only for the device name when the playback state is
     * PlayingNowState.
     */
    private val send2TVPlay: Send2TVPlay by inject()
    /**
     * Written only by setCoverSize. It sizes image loads and the non-subscribed icon, and decides
     * whether the casting device name fits.
     */
    var coverWidth = 0
        private set
    var coverHeight = 0
        private set
    var position = -1
    /**
     * Inflated with attachToParent true, so every child view below lives inside this FrameLayout.
     */
    private val binding: CoverEpgBinding = CoverEpgBinding.inflate(LayoutInflater.from(context), this, true)
    private val castingBinding: NowCastingBinding = binding.casting
    private val pvrBinding: PvrImageBinding = binding.pvrShadow
    private val homeBlockingBinding: HomeBlockingBinding = binding.homeBlockingShadow
    private val nowCastingLayout: View = castingBinding.contentLayout
    private val nowCastingText: DecoratorTextView = castingBinding.nowCastingText
    private val coverImage: CoverImageView = binding.coverImage
    private val ageRatingImage: AgeRatingImageView = binding.ageRatingImage
    private val progressBar: ProgramProgressBar = binding.progressBar
    private val playButton: ImageButton = binding.playButton
    private val pvrShadow: View = pvrBinding.container
    private val homeBlockingShadowView: ConstraintLayout = homeBlockingBinding.layout
    private val coverShadow: View = binding.shadow

    /**
     * Handle the cover visibility settings and check what we should show in the cover
     */
    private fun bindByAiringState(
        type: LineUpItemType,
        liveProgram: LiveSchedule,
        channel: LiveChannel,
        channelMode: LiveChannelMode,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
        state: ChannelPlaybackState,
    ) {
        // Every branch, including the fallback for any other airing state, is followed by
        // updateShadow. The gradient shadow therefore shows on all of these paths, but not on the
        // non-subscribed path, where resetViews leaves it hidden.
        when (liveProgram.airingState) {
            LiveSchedule.LiveProgramAiringState.EXPIRED -> setJustAiredCover(liveProgram)
            LiveSchedule.LiveProgramAiringState.ON_NOW -> bindOnNowState(type, liveProgram, channel, breadcrumb, callback, state)
            LiveSchedule.LiveProgramAiringState.UPCOMING -> bindUpcomingState(liveProgram, breadcrumb, state)
            else -> bindDefaultState(type, liveProgram, channel, channelMode, breadcrumb, callback, state)
        }

        updateShadow()
    }

    /**
     * Only a SUBSCRIBED_PLAYABLE channel goes on to playback-state handling. Every other mode
     * shows the placeholder with no play button.
     */
    private fun bindDefaultState(
        type: LineUpItemType,
        liveProgram: LiveSchedule,
        channel: LiveChannel,
        channelMode: LiveChannelMode,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
        state: ChannelPlaybackState,
    ) {
        resetViews(placeholderImageRes)
        when (channelMode) {
            LiveChannelMode.SUBSCRIBED_PLAYABLE -> bindPlayableState(type, liveProgram, channel, breadcrumb, callback, state)
            else -> {
                coverImage.showPlaceholder()
                setNoPlayableCoverMode(liveProgram)
            }
        }
    }

    /**
     * Opens the program detail from a tap anywhere on the layout rather than the image. The image
     * is made non-clickable and the home-zone blocking overlay is shown. resetViews removes this
     * listener.
     */
    private fun bindLockedClick(liveProgram: LiveSchedule, breadcrumb: Breadcrumb) {
        coverImage.isClickable = false
        homeBlockingShadowView.makeVisible()
        setOnClickListener {
            openLiveProgram(liveProgram, breadcrumb, it)
        }
    }

    /**
     * Taps on the image report the selection to the line-up listener instead of opening details
     * directly. Non-playable modes later turn clickability off but leave this listener attached.
     */
    private fun bindCoverClick(
        type: LineUpItemType,
        liveChannel: LiveChannel,
        liveProgram: LiveSchedule,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
    ) {
        coverImage.isClickable = true
        coverImage.setOnClickListener {
            notifyCoverClicked(callback, type, liveChannel, liveProgram, breadcrumb, it)
        }
    }

    /**
     * Resets, applies the playback-state overlays, then loads the live image at the stored cover
     * size without scaling.
     */
    private fun bindOnNowState(
        type: LineUpItemType,
        liveProgram: LiveSchedule,
        channel: LiveChannel,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
        state: ChannelPlaybackState,
    ) {
        PayTvLogger.d("$liveProgram")
        resetViews(placeholderImageRes)
        bindPlayableState(type, liveProgram, channel, breadcrumb, callback, state)
        coverImage.setPlaceholderEnabled(false)
        coverImage.loadLiveSchedule(
            schedule = liveProgram,
            width = coverWidth,
            height = coverHeight,
            scale = false,
        )
    }

    /**
     * Age rating and progress are set for every playback state. The when then decides clickability
     * and overlays: blocked or not subscribed means no play, CC-not-playable adds the tinted PVR
     * shadow, home-zone blocked opens details, and playing now shows the casting strip.
     */
    private fun bindPlayableState(
        type: LineUpItemType,
        liveProgram: LiveSchedule,
        channel: LiveChannel,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
        state: ChannelPlaybackState,
    ) {
        ageRatingImage.setAgeRatingImage(liveProgram)
        progressBar.setLiveProgram(liveProgram)
        when (state) {
            ChannelPlaybackState.BlockedState,
            ChannelPlaybackState.NotSubscribedState,
            -> setNoPlayableCoverMode(liveProgram)
            ChannelPlaybackState.ConnectedNotPlayableState -> setNotAvailableInCC(liveProgram)
            ChannelPlaybackState.PlayableState -> bindPlayableClick(type, channel, liveProgram, breadcrumb, callback)
            ChannelPlaybackState.HomeZoneBlockedState -> bindUnavailableState(liveProgram, breadcrumb)
            // deviceName may be null; in that case the casting strip shows without any text.
            ChannelPlaybackState.PlayingNowState -> bindCastingState(type, channel, liveProgram, send2TVPlay.deviceName, breadcrumb, callback)
        }
    }

    private fun bindPlayableClick(
        type: LineUpItemType,
        channel: LiveChannel,
        liveProgram: LiveSchedule,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
    ) {
        bindCoverClick(type, channel, liveProgram, breadcrumb, callback)
        playButton.makeVisible()
        nowCastingLayout.hide()
        nowCastingText.hide()
    }

    /**
     * Used for home-zone blocked programs, both on now and upcoming.
     */
    private fun bindUnavailableState(liveProgram: LiveSchedule, breadcrumb: Breadcrumb) {
        bindLockedClick(liveProgram, breadcrumb)
        nowCastingLayout.hide()
        nowCastingText.hide()
    }

    /**
     * Like the playable path, the image stays clickable, but the play button is replaced by the
     * tinted casting strip.
     */
    private fun bindCastingState(
        type: LineUpItemType,
        channel: LiveChannel,
        liveProgram: LiveSchedule,
        deviceName: String?,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
    ) {
        bindCoverClick(type, channel, liveProgram, breadcrumb, callback)
        playButton.hide()
        nowCastingLayout.makeVisible()
        nowCastingLayout.setBackgroundColor(
            ResourcesCompat.getColor(nowCastingLayout.resources, R.color.shadow_now_casting, null),
        )

        // The device name is only shown when the cover takes more than half of the screen width
        deviceName?.let { device ->
            if (context == null || coverWidth <= ScreenUtils.getScreenWidth(context!!) / 2) return
            nowCastingText.text = getFormattedString(R.string.ccl_casting_to_device).formatWith(device)
            nowCastingText.makeVisible()
        }
    }

    private fun updateShadow() {
        // The drawable is set again on each call, then made visible after resetViews had hidden
        // it.
        coverShadow.background = ContextCompat.getDrawable(coverShadow.context, R.drawable.shadow_landscape_cover)
        coverShadow.makeVisible()
    }

    /**
     * For expired programs. The fixed just-aired placeholder drawable replaces whatever the image
     * held, and the image is not clickable.
     */
    private fun setJustAiredCover(liveProgram: LiveSchedule) {
        resetViews(placeholderImageRes)
        setNoPlayableCoverMode(liveProgram)
        coverImage.setImageDrawable(
            PlaceholderFactory.createPlaceholder(PlaceholderType.JUST_AIR_LANDSCAPE, context),
        )
    }

    /**
     * Shared by every non-playable path. It only disables image clicks and the play button and
     * refreshes the age rating; overlays are left to the caller.
     */
    private fun setNoPlayableCoverMode(liveProgram: LiveSchedule) {
        coverImage.isClickable = false
        ageRatingImage.setAgeRatingImage(liveProgram)
        playButton.hide()
    }

    private fun setNonSubscribedCover(liveProgram: LiveSchedule) {
        resetViews(placeholderImageRes)
        setNoPlayableCoverMode(liveProgram)
        // The stored cover size is passed so the icon matches the cover; before setCoverSize both
        // values are 0.
        coverImage.showNonSubscribedIcon(coverWidth, coverHeight)
    }

    private fun setNotAvailableInCC(liveProgram: LiveSchedule) {
        setNoPlayableCoverMode(liveProgram)
        setNotAvailableInCCShadow(liveProgram)
    }

    /**
     * Upcoming programs get a different tint. The PVR icon is hidden so that only the colour
     * overlay remains.
     */
    private fun setNotAvailableInCCShadow(liveProgram: LiveSchedule) {
        val color: Int =
            if (liveProgram.airingState == LiveSchedule.LiveProgramAiringState.UPCOMING) R.color.shadow_pvr_upcoming else R.color.shadow_pvr
        pvrShadow.setBackgroundColor(ContextCompat.getColor(pvrShadow.context, color))
        pvrShadow.makeVisible()
        pvrShadow.findViewById<View>(R.id.pvr_image).hide()
    }

    /**
     * Same tint rule as the CC shadow, but here the PVR vector icon is loaded and shown. The
     * pvr_image view is cast to ImageView, so it must be one in the layout.
     */
    private fun setSubscribedNonPlayableShadow(liveProgram: LiveSchedule) {
        val color: Int =
            if (liveProgram.airingState == LiveSchedule.LiveProgramAiringState.UPCOMING) R.color.shadow_pvr_upcoming else R.color.shadow_pvr
        pvrShadow.setBackgroundColor(ContextCompat.getColor(pvrShadow.context, color))
        pvrShadow.makeVisible()

        val pvr_icon: ImageView = pvrShadow.findViewById<View>(R.id.pvr_image) as ImageView
        pvr_icon.setImageDrawable(VectorDrawableCompat.create(pvr_icon.context.resources, R.drawable.ic_pvr_icon, null))
        pvr_icon.makeVisible()
    }

    /**
     * Runs the full airing-state binding first, so the image and any clicks are set up. It then
     * forces non-playable mode and puts the PVR shadow with its icon on top. This order matters,
     * because the airing-state branch could otherwise show the play button.
     */
    private fun bindSubscribedNonPlayable(
        type: LineUpItemType,
        liveProgram: LiveSchedule,
        channel: LiveChannel,
        channelMode: LiveChannelMode,
        breadcrumb: Breadcrumb,
        callback: LineUpListener,
        state: ChannelPlaybackState,
    ) {
        PayTvLogger.d("$liveProgram")
        resetViews(placeholderImageRes)
        bindByAiringState(type, liveProgram, channel, channelMode, breadcrumb, callback, state)
        setNoPlayableCoverMode(liveProgram)
        setSubscribedNonPlayableShadow(liveProgram)
    }

    /**
     * Upcoming programs use the unavailable background colour instead of the EPG placeholder
     * colour. They load a schedule frame rather than the live image, and only home-zone blocking
     * makes the cover tappable.
     */
    private fun bindUpcomingState(
        liveProgram: LiveSchedule,
        breadcrumb: Breadcrumb,
        state: ChannelPlaybackState,
    ) {
        resetViews(unavailableImageRes)
        when (state) {
            ChannelPlaybackState.HomeZoneBlockedState -> bindUnavailableState(liveProgram, breadcrumb)
            else -> setNoPlayableCoverMode(liveProgram)
        }
        coverImage.loadLiveScheduleFrame(
            schedule = liveProgram,
            width = coverWidth,
            height = coverHeight,
            scale = false,
        )
    }

    /**
     * Reset the views values default
     */
    fun resetViews(imageRes: Int) {
        // imageRes is resolved as a colour resource and set as the image background. Callers pass
        // placeholderImageRes or unavailableImageRes.
        coverImage.setBackgroundColor(ContextCompat.getColor(coverImage.context, imageRes))
        coverImage.reset()
        ageRatingImage.hide()
        ageRatingImage.reset()
        progressBar.hide()
        playButton.hide()
        nowCastingLayout.hide()
        nowCastingText.hide()
        coverShadow.hide()
        pvrShadow.hide()
        homeBlockingShadowView.hide()
        // Removing the layout listener and clearing clickable undoes bindLockedClick. The image's
        // own listener is not removed here.
        setOnClickListener(null)
        isClickable = false
    }

    /**
     * Binds the schedule to the epg cover
     *
     * @param liveProgram the live schedule to bind
     */
    fun bindSchedule(
        liveProgram: LiveSchedule,
        liveChannel: LiveChannel,
        liveSchedulePlayableState: ChannelPlaybackState,
        itemType: LineUpItemType,
        breadcrumb: Breadcrumb,
        listener: LineUpListener,
    ) {
        // NON_SUBSCRIBED never looks at airing or playback state. SUBSCRIBED_NON_PLAYABLE binds
        // normally and then overlays the PVR shadow. Every other mode goes straight to
        // airing-state binding.
        val channelMode: LiveChannelMode = liveChannel.mode
        when (channelMode) {
            LiveChannelMode.NON_SUBSCRIBED -> setNonSubscribedCover(liveProgram)
            LiveChannelMode.SUBSCRIBED_NON_PLAYABLE ->
                bindSubscribedNonPlayable(itemType, liveProgram, liveChannel, channelMode, breadcrumb, listener, liveSchedulePlayableState)
            else -> bindByAiringState(itemType, liveProgram, liveChannel, channelMode, breadcrumb, listener, liveSchedulePlayableState)
        }
    }

    /**
     * Returns whatever progressBar.setLiveProgram returns, but only for a playable, non-empty,
     * on-now program. In every other case it returns -1 without touching the bar.
     */
    fun calculateProgress(liveProgram: LiveSchedule, channelMode: LiveChannelMode): Int =
        if (channelMode === LiveChannelMode.SUBSCRIBED_PLAYABLE &&
            !liveProgram.isEmpty() &&
            liveProgram.isOnNowProgram()
        ) {
            progressBar.setLiveProgram(liveProgram)
        } else {
            -1
        }

    /**
     * Expects layout params to be assigned already. The values are mutated in place, and for the
     * age rating and progress bar they are assumed to be ConstraintLayout params.
     */
    fun setCoverSize(wt: Int, ht: Int) {
        coverWidth = wt
        coverHeight = ht
        val layoutParams = layoutParams
        layoutParams.width = wt
        layoutParams.height = ht

        val rateParams = ageRatingImage.layoutParams as ConstraintLayout.LayoutParams
        // Age badge is 7.5% of the width, with top and end margins of 20% of that. For example, a
        // 1000 px cover gives a 75 px badge with 15 px margins.
        rateParams.width = (coverWidth * 0.075).toInt()
        val margin = (rateParams.width * 0.2).toInt()
        rateParams.setMargins(0, margin, margin, 0)

        val pgrParams = progressBar.layoutParams as ConstraintLayout.LayoutParams
        // The bar takes 86% of the width, and the remaining 14% is split evenly between both sides
        // and used as the bottom margin. For example, 1000 px gives an 860 px bar with 70 px
        // margins.
        pgrParams.width = (coverWidth * 0.86).toInt()
        val marginLate = (wt * 0.14 / 2).toInt()
        pgrParams.setMargins(marginLate, 0, marginLate, marginLate)

        val nowCastingLayout = nowCastingLayout
        nowCastingLayout.layoutParams.width = coverWidth

        // Set blocked icon alpha
        val cs = ConstraintSet()
        // The ConstraintSet is cloned from the blocking layout and applied back to it, so only the
        // icon's alpha changes to 0.3. This is repeated on every size change.
        cs.clone(homeBlockingShadowView)
        cs.setAlpha(R.id.home_blocking_image_view, 0.3f)
        cs.applyTo(homeBlockingShadowView)
    }

    companion object {
        /**
         * Colour resource ids held in the companion, so every cover instance shares them.
         * resetViews uses them as the image background.
         */
        private var unavailableImageRes = R.color.background_plain_unavailable_image_upcoming
        private var placeholderImageRes = R.color.background_plain_cover_image_epg

        private fun openLiveProgram(liveSchedule: LiveSchedule, breadcrumb: Breadcrumb, view: View) {
            // The view argument is not read; only the schedule and breadcrumb reach the loader.
            ContentLoader.loadLiveDetail(liveSchedule, breadcrumb)
        }

        private fun notifyCoverClicked(
            callback: LineUpListener,
            type: LineUpItemType,
            liveChannel: LiveChannel,
            liveSchedule: LiveSchedule,
            breadcrumb: Breadcrumb,
            view: View,
        ) {
            // Passes the item type, channel, schedule and breadcrumb to the listener; the tapped
            // view is not forwarded.
            callback.onLineUpItemSelected(type, liveChannel, liveSchedule, breadcrumb)
        }
    }
}
