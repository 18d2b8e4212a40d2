/*
 * Binds a CoverContent into a landscape cover made of views and helpers inherited from
 * CoverLayout: an image, a logo, a play icon, a progress bar, a title, a description, recording
 * icons and a home-blocking shadow. bindContent sizes the cover and sets its click listener first.
 * For live-channel covers it then substitutes the schedule entry airing now, and resets the layout
 * when there is none. The chosen data goes through private setters in a fixed order: image, top
 * icons, logo, play icon, timeline, commercialisation, title, description, bottom icons and
 * options. The home-blocking shadow comes last.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setRecordingProtectionIcon
import app.extensions.setRecordingStateIcon
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import home.zone.HomeZone2
import home.zone.isAtHome
import org.koin.core.KoinComponent
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.getOnNowSchedule
import com.melvero.mca.gvpclient.model.app.isL7D
import com.melvero.mca.gvpclient.model.app.isLive
import com.melvero.mca.gvpclient.model.app.isLiveChannelType
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.toPVRRecording
import com.melvero.mca.gvpclient.model.type.isOnGoing

class ContentLandscape2PlayCoverLayout : CoverLayout, KoinComponent {

    /*
     * CONSTRUCTOR
     */

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
    }

    /*
     * METODOS TRIVIALES
     */

    private fun setBottomIcons(cover: CoverContent) {
        // The primary slot shows the recording protection icon and the second slot shows the
        // recording state icon.
        this.setBottomPrimaryIcon(cover)
        this.setBottomSecondIcon(cover)
    }

    private fun setBottomPrimaryIcon(cover: CoverContent) {
        this.bottomFirstImageView.setRecordingProtectionIcon(cover)
    }

    private fun setBottomSecondIcon(cover: CoverContent) {
        this.bottomSecondImageView.setRecordingStateIcon(cover)
    }

    private fun setContentTitle(cover: CoverContent) {
        // Texts
        this.titleTexView.setTitleText(cover)

        this.titleTexView.makeVisible()
    }

    private fun setLiveProgress(cover: CoverContent) {
        // Barra de Progreso
        if (cover.getAiringState() == LiveSchedule.LiveProgramAiringState.ON_NOW) {
            this.computeProgress(cover.startTime, cover.endTime)
        } else {
            this.resumeProgressBar.makeInvisible()
        }
    }

    private fun setLogo(cover: CoverContent) {
        this.bindLogo(cover.logo)
    }

    private fun setPlayable(cover: CoverContent) {
        if (cover.isPlayVisible) {
            this.playImageView.makeVisible()
        } else {
            this.playImageView.hide()
        }
    }

    private fun setRecordingProgress(cover: CoverContent) {
        val pvrRecording = cover.toPVRRecording()

        this.resumeProgressBar.setRecordingProgress(pvrRecording, true)
    }

    /**
     * The checks run in priority order: live progress, then an ongoing recording, then a positive
     * resume point. If none applies, the bar is hidden.
     */
    private fun setTimeLine(cover: CoverContent) {
        if (cover.isLive()) {
            this.setLiveProgress(cover)
        } else if (isOnGoing(cover.recordingState)) {
            this.setRecordingProgress(cover)
        } else if (cover.resume > 0) {
            // For a recording with resume 600, the bar is measured against recordingDuration
            // rather than duration.
            val duration = when {
                cover.isRecordingType() -> cover.recordingDuration
                else -> cover.duration
            }

            this.setProgressBar(cover.resume, duration)
        } else {
            this.resumeProgressBar.makeInvisible()
        }
    }

    /*
     * METODOS
     */

    /**
     * Aplico las opciones de la cover
     */
    private fun applyOptions() {
        this.setOptions(true)
    }

    private fun setDescription(cover: CoverContent, isSelected: Boolean) {
        // Unselected covers hide the bottom views. Selected covers choose their description by
        // checking live, L7D, recording and recording series in that order.
        if (!isSelected) {
            this.hideBottomViews()
        } else {
            if (cover.isLive()) {
                this.descriptionTexView.setLiveSecondaryInfoText(cover)
            } else if (cover.isL7D()) {
                this.descriptionTexView.setReleaseDateText(cover.releaseDate, 0)
            } else if (cover.isRecordingType()) {
                this.descriptionTexView.setRecordingSecondaryInfoText(cover)
            } else if (cover.isRecordingSeriesType()) {
                this.descriptionTexView.setRecordingSeriesSecondaryInfoText(cover)
            }
            else {
                // Other content clears the text but still makes the description visible.
                this.descriptionTexView.text = ""
            }

            this.descriptionTexView.makeVisible()
        }
    }

    /*
     * INTERFAZ
     */

    /**
     * Setea los datos correspondientes en las vistas del layout.-
     *
     * @param cover                       [CoverContent] modelo para obtener información
     * @param homeZoneStatus              Estado de la zona de hogar
     * @param isSelected                  Estado de selección de la cover
     * @param coverWidth                  Ancho de la cover
     * @param onClickCoverLayoutListener  Listener del click sobre la cover
     *
     */
    fun bindContent(cover: CoverContent, homeZoneStatus: HomeZone2, isSelected: Boolean,
                    coverWidth: Int, onClickCoverLayoutListener: ((Outcome) -> Unit)?) {
        this.setSize(coverWidth)

        this.setOnClickCoverLayoutListener(onClickCoverLayoutListener)

        val coverData = when {
            // The on-now lookup can give null. That case takes the reset branch below.
            cover.isLiveChannelType() -> getOnNowSchedule(cover)
            else -> cover
        }

        if (coverData != null) {
            // Imagen
            this.bindImage(coverData.image, coverWidth, true, false)

            // This layout always hides both top icons.
            this.topFirstImageView.hide()
            this.topSecondImageView.hide()
            this.setLogo(coverData)
            this.setPlayable(coverData)

            // Línea de Tiempo
            this.setTimeLine(coverData)

            // Commercialization SVOD
            this.commercializationIconView.setCommercializationInfo(coverData)

            this.setContentTitle(coverData)
            this.setDescription(coverData, isSelected)
            this.setBottomIcons(coverData)
            this.applyOptions()
            // Uses the original cover's isHomeBlocked, not coverData's. The shadow appears only
            // when the user is away from home and the cover is home-blocked.
            this.setHomeBlockingShadow(!homeZoneStatus.isAtHome() && cover.isHomeBlocked)
        } else {
            // No data to show, so the inherited reset clears the cover.
            this.reset()
        }
    }

}
