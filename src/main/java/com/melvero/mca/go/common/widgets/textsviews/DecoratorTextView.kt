package com.melvero.mca.go.common.widgets.textsviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ar.onvideo.R

import com.melvero.mca.gvpclient.model.Language
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSchedule.LiveProgramAiringState
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.isEmpty
import com.melvero.mca.gvpclient.model.app.isEpisodeType
import com.melvero.mca.gvpclient.model.app.isL7D
import com.melvero.mca.gvpclient.model.app.isMovieType
import com.melvero.mca.gvpclient.model.app.isSeasonType
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.AuraSeasonItem
import com.melvero.mca.gvpclient.model.interfaces.SerieItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType

import app.display.applyDefaultFont
import app.display.makeBoldSuffix
import app.display.setHintOrText

import app.extensions.getDisplayName
import app.extensions.StringFormatter
import app.extensions.capitalizeFirstLetter
import app.extensions.dayDifference
import app.extensions.formatDecimals
import app.extensions.formatEmittedTime
import app.extensions.formatExpirationDate
import app.extensions.formatLanguageName
import extensions.formatLiveProgramText
import app.extensions.formatPvrExpiration
import app.extensions.formatScheduleTimeDescription
import app.extensions.formatSeasonAndEpisode
import app.extensions.formatTimeDescription
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.secondsToMinutes

import app.localization.LocalizedText
import app.playback.getSeriesTitleOrDefault
import app.SessionFacade

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.min

/**
 * TextView that formats and shows catalog, live and recording metadata such as titles,
 * descriptions, durations, genres, languages and schedule times.
 *
 * @see AppCompatTextView for base functionality
 * @see CoverContent for content data structure
 * @see LiveSchedule for live event scheduling data
 */
open class DecoratorTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    //region Decorations

    /**
     * Sets the subscription information text to notify users about subscription status.
     * Configures text styling, content, and visibility for subscription-related messages.
     */
    fun setSubscriptionInfoText() {
        // The single-argument setTextAppearance requires API level 23.
        setTextAppearance(R.style.MobileTextPreset2TextlinkPeachLeft)
        text = LocalizedText.getFormattedString(R.string.playlist_informative_subscription_text)
        visibility = VISIBLE
    }

    //endregion

    //region Set Texts

    /**
     * Sets the given title, or a placeholder when it is empty.
     */
    fun setTitleText(title: String?) {
        text = if (TextUtils.isEmpty(title)) LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else title
    }

    /**
     * Sets the item title, or a placeholder when it is missing.
     */
    fun setTitleText(bffRelated: BFFRelated?) {
        // Only an exactly empty title gets the placeholder; a whitespace-only title is shown
        // as-is.
        text = if (bffRelated == null || bffRelated.title == "") LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else bffRelated.title
    }

    /**
     * Sets the item title, or a placeholder when it is missing.
     */
    fun setTitleText(l7DItem: L7DItem?) {
        // An item flagged isEmpty gets the placeholder even if it has a title.
        text = if (l7DItem == null || l7DItem.isEmpty || l7DItem.title == null || l7DItem.title.isEmpty()) LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else l7DItem.title
    }

    /**
     * Sets the series title, or a placeholder when it is missing.
     */
    fun setTitleText(serieItem: LiveSeries?) {
        text = if (serieItem == null || serieItem.title == "") LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else serieItem.title
    }

    /**
     * Sets the item title, or a placeholder when it is missing.
     */
    fun setTitleText(playableItem: PlayableItem?) {
        // The gate is the item's own non-empty title, but the shown text comes from
        // getSeriesTitleOrDefault.
        text = if (playableItem != null && !playableItem.title.isNullOrEmpty()) playableItem.getSeriesTitleOrDefault() else LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
    }

    /**
     * Sets the item title, or a placeholder when it is missing.
     */
    fun setTitleText(bffVod: BFFItem?) {
        text = if (bffVod == null || bffVod.title == "") LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else bffVod.title
    }

    /**
     * Sets the item title, or a placeholder when it is missing.
     */
    fun setTitleText(vodItem: VoDItem?) {
        text = if (vodItem == null || vodItem.isEmpty || vodItem.title == null || vodItem.title.isEmpty()) LocalizedText.getFormattedString(R.string.unavailable_info_one_line) else vodItem.title
    }

    /**
     * Sets the subscription title, or a placeholder when it is missing.
     */
    fun setTitleText(subscription: Subscription?) {
        // Only a null title gets the placeholder; an empty title is shown as empty text.
        text = subscription?.title ?: LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
    }

    /**
     * Sets the series title of a downloaded item, or a placeholder otherwise.
     */
    fun setSubtitleText(item: PlayableItem?) {
        // Items without downloadItemInfo always get the placeholder, even when they have a series
        // title.
        text = if (item?.downloadItemInfo != null && !TextUtils.isEmpty(item.seriesTitle)) item.seriesTitle else LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
    }

    /**
     * Sets the release date on the view.
     */
    fun setReleaseDate(l7DItem: L7DItem?) {
        // A null item makes the view invisible. An item with a non-positive releaseDate is made
        // INVISIBLE inside setReleaseDateText.
        if (l7DItem == null) {
            this.makeInvisible()
        } else {
            setReleaseDateText(l7DItem.releaseDate, VISIBLE)
        }
    }
    
    /**
     * Sets the release date on the view.
     */
    fun setReleaseDate(bffRelated: BFFRelated?) {
        if (bffRelated == null) {
            this.makeInvisible()
        } else {
            setReleaseDateText(bffRelated.releaseDate, VISIBLE)
        }
    }
    
    /**
     * Sets the release date on the view.
     */
    fun setReleaseDate(serieItem: LiveSeries?) {
        if (serieItem == null) {
            this.makeInvisible()
        } else {
            setReleaseDateText(serieItem.releaseDate, VISIBLE)
        }
    }

    /**
     * Sets the recording duration in minutes.
     */
    fun setRecordingDuration(coverContent: CoverContent) {
        // Integer division truncates: a recordingDuration of 119 gives 1, shown with the singular
        // unit.
        setDurationText(coverContent.recordingDuration / 60)
        this.makeVisible()
    }

    /**
     * Sets the description, or a placeholder or nothing when it is blank.
     */
    fun setShortDescriptionText(coverContent: CoverContent, visibilityGone: Boolean = false) {
        setTrimmedDescription(coverContent.description, visibilityGone)
    }

    /**
     * Sets the description.
     */
    fun setPlayableDescription(playableItem: PlayableItem, visibilityGone: Boolean) {
        setTrimmedDescription(playableItem.description, visibilityGone)
    }

    /**
     * Sets the description.
     */
    fun setShortDescriptionText(bffVoDItem: BFFItem) {
        // Passing true means a blank BFF description hides the view instead of showing a
        // placeholder.
        setBffDescription(bffVoDItem, true)
    }

    /**
     * Sets the description.
     */
    fun setDescriptionText(quadezoItem: QuadezoGenericCatalogItem?) {
        if (quadezoItem == null) {
            this.makeInvisible()
            return
        }

        val description = quadezoItem.detailDescription
        // trim with it <= ' ' strips spaces and control characters, matching Java's String.trim. A
        // null item uses makeInvisible, while a blank description uses hide.
        if (description != null && description.trim { it <= ' ' } != "") {
            this.makeVisible()
            text = description
            return
        }
        this.hide()
    }
    
    /**
     * Sets the description of a short cover to take up a single line.
     */
    fun setShortDescriptionText(quadezoItem: QuadezoGenericCatalogItem?) {
        // Passing false means a blank short cover still shows the placeholder line.
        setQuadezoDescription(quadezoItem, false)
    }

    /**
     * Sets the description, falling back to the short description.
     */
    fun setQuadezoDescription(quadezoItem: QuadezoGenericCatalogItem?, visibilityGone: Boolean) {
        if (quadezoItem == null) {
            this.makeInvisible()
        } else {
            var description = quadezoItem.detailDescription
            // The fallback order is description, then shortDescription, then the placeholder. The
            // placeholder is used only when visibilityGone is false.
            if (description == null || description.trim { it <= ' ' } == "") {
                description = quadezoItem.shortDescription
                if (description == null || description.trim { it <= ' ' } == "") {
                    if (visibilityGone) {
                        this.makeInvisible()
                        return
                    }
                    description = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
                }
            }
            this.makeVisible()
            text = description
        }
    }

    /**
     * Sets the description.
     */
    fun setLiveScheduleDescription(liveSchedule: LiveSchedule?, visibilityGone: Boolean) {
        if (liveSchedule == null || isEmpty(liveSchedule)) {
            this.hide()
        } else {
            var detailDescription = liveSchedule.detailDescription
            // The fallback order is detailDescription, then shortDescription, then the
            // placeholder. A missing schedule uses hide, not makeInvisible.
            if (detailDescription.trim { it <= ' ' } == "") {
                detailDescription = liveSchedule.shortDescription
                if (detailDescription.trim { it <= ' ' } == "") {
                    if (visibilityGone) {
                        this.hide()
                        return
                    }
                    detailDescription = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
                }
            }
            this.makeVisible()
            text = detailDescription
        }
    }

    /**
     * Sets the description.
     */
    fun setSubscriptionDescription(subscription: Subscription?, visibilityGone: Boolean) {
        if (subscription == null) {
            this.makeInvisible()
        } else {
            var shortDescription = subscription.shortDescription
            if (shortDescription.trim { it <= ' ' } == "") {
                if (visibilityGone) {
                    this.makeInvisible()
                    return
                }
                shortDescription = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
            }
            this.makeVisible()
            text = shortDescription
        }
    }

    /**
     * Sets the description.
     */
    fun setSubscriptionFullDescription(subscription: Subscription?, visibilityGone: Boolean) {
        if (subscription == null) {
            this.makeInvisible()
        } else {
            var description = subscription.description
            if (description.trim { it <= ' ' } == "") {
                if (visibilityGone) {
                    this.makeInvisible()
                    return
                }
                description = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
            }
            this.makeVisible()
            text = description
        }
    }

    /**
     * Sets the item duration.
     */
    fun setQuadezoDuration(quadezoItem: QuadezoGenericCatalogItem?): Boolean {
        var valid = false
        // Only an exact 0 is rejected here, while the other duration setters reject anything at or
        // below 0.
        if (quadezoItem == null || quadezoItem.duration == 0) {
            this.makeInvisible()
        } else {
            val durationMinutes = quadezoItem.duration.secondsToMinutes()
            setDurationText(durationMinutes)
            this.makeVisible()
            valid = true
        }

        return valid
    }

    /**
     * Sets the item duration.
     */
    fun setVodDuration(vodItem: VoDItem?): Boolean {
        var valid = false
        if (vodItem == null || vodItem.duration <= 0) {
            this.makeInvisible()
        } else {
            val durationMinutes = vodItem.duration.secondsToMinutes()
            setDurationText(durationMinutes)
            this.makeVisible()
            valid = true
        }

        return valid
    }

    /**
     * Sets the item duration.
     */
    fun setLiveDuration(liveSchedule: LiveSchedule?): Boolean {
        // endTime and startTime are subtracted as Longs, then narrowed to Int. A program from 3600
        // to 9000 gives 5400 seconds. A null schedule yields 0 here, but the null check below
        // still decides visibility.
        val programDuration = ((liveSchedule?.endTime ?: 0L) - (liveSchedule?.startTime ?: 0L)).toInt()
        var valid = false
        if (liveSchedule == null || programDuration <= 0) {
            this.makeInvisible()
        } else {
            val durationMinutes = programDuration.secondsToMinutes()
            setDurationText(durationMinutes)
            this.makeVisible()
            valid = true
        }

        return valid
    }

    /**
     * Sets the item duration.
     */
    fun setRelatedDuration(itemRelated: BFFRelated?): Boolean {
        var valid = false

        if (itemRelated == null || itemRelated.duration <= 0) {
            this.makeInvisible()
        } else {
            val durationMinutes = itemRelated.duration.secondsToMinutes()
            setDurationText(durationMinutes)
            this.makeVisible()
            valid = true
        }

        return valid
    }

    /**
     * Sets the season and episode, or the duration when there are none.
     */
    fun setGenericSeasonEpisodeText(genericCatalogItem: GenericCatalogItem): Boolean {
        val seasonEpisodeTxt = formatSeasonAndEpisode(genericCatalogItem.seasonNumber, genericCatalogItem.episodeNumber)
        var seasonEpisode = false

        // The return value reports only whether the duration fallback was shown. The
        // season/episode branch returns false.
        if (seasonEpisodeTxt.isEmpty()) {
            seasonEpisode = setDurationSeconds(genericCatalogItem.duration)
        } else {
            text = seasonEpisodeTxt
            this.makeVisible()
        }

        return seasonEpisode
    }

    /**
     * Sets the size in megabytes or gigabytes. Returns whether there was a size.
     */
    fun setSizeText(size: Double): Boolean {
        var valid = true
        // Only an exact 0.0 hides the view and returns false. Negative sizes fall into the
        // megabyte branch.
        if (size == 0.0) {
            visibility = INVISIBLE
            valid = false
        } else {
            // Sizes are treated as megabytes. Above 1000 they are shown in gigabytes by dividing
            // by 1024, so 1536.0 becomes 1.5 before formatDecimals.
            val sizeText = if (size > 1000.0) {
                String.format("%s %s", (size / 1024).formatDecimals(2), LocalizedText.getFormattedString(R.string.size_in_gigas))
            } else {
                // Math.round rounds to the nearest whole value, so 512.6 shows as 513.
                String.format("%s %s", Math.round(size), LocalizedText.getFormattedString(R.string.size_in_megas))
            }
            text = sizeText
            visibility = VISIBLE
        }

        return valid
    }

    /** Sets a file size given in bytes, in the platform's short form (e.g. "1.2 GB"). */
    fun setFileSizeText(sizeBytes: Long) {
        text = android.text.format.Formatter.formatShortFileSize(context, sizeBytes)
    }

    /**
     * Sets the seconds in a human readable format in minutes.
     */
    fun setDurationSeconds(duration: Int): Boolean {
        return setDurationWithVisibility(duration, VISIBLE)
    }

    /**
     * Sets the seconds in a human readable format.
     */
    fun setDurationWithVisibility(duration: Int, visibilityCode: Int): Boolean {
        val valid: Boolean
        if (duration <= 0) {
            visibility = INVISIBLE
            valid = false
        } else {
            val durationMinutes = duration.secondsToMinutes()
            setDurationText(durationMinutes)
            visibility = visibilityCode
            valid = true
        }

        return valid
    }

    /**
     * Sets a comma-separated list of up to the given number of genres. If there are no genres
     * the view visibility will be set to GONE.
     */
    fun setGenresText(genres: List<String>?, numGenres: Int) {
        setGenresOrFallback(genres, -1, numGenres)
    }

    /**
     * A list of Genres will be converted into a plain string, comma-separated.
     */
    fun setVodGenres(vodItem: VoDItem?, numGenres: Int) {
        val genres = vodItem?.genres?.map { it.name }
        setGenresOrFallback(genres, -1, numGenres)
    }

    /**
     * Sets the year.
     */
    fun setLiveYear(liveSchedule: LiveSchedule?): Boolean {
        var valid = false
        val year = liveSchedule?.year

        // The year setters never change visibility and keep the old text when there is no year.
        // Callers rely on the returned flag.
        if (year != null && year > 0) {
            valid = true
            text = year.toString()
        }

        return valid
    }

    /**
     * Sets the year.
     */
    fun setPlayableYear(item: PlayableItem): Boolean {
        var valid = false

        if (item.year > 0) {
            valid = true
            text = item.year.toLong().toString()
        }

        return valid
    }

    /**
     * Sets the year.
     */
    fun setBffYear(item: BFFItem): Boolean {
        var valid = false

        if (item.year > 0) {
            valid = true
            text = item.year.toString()
        }

        return valid
    }

    /**
     * Sets the year.
     */
    fun setQuadezoYear(simpleItem: QuadezoGenericCatalogItem?): Boolean {
        var valid = false

        val year = simpleItem?.year
        if (year != null && year > 0) {
            valid = true
            text = year.toString()
        }

        return valid
    }

    /**
     * Sets the subentries number.
     */
    fun setSeasonCountText(item: BFFItem): Boolean {
        var valid = false
        val sizeSeasons = item.seasons?.size ?: 0
        // The count uses every season in the list, but the text only appears when at least one
        // season is relevant and not lost episodes. Three seasons with one relevant gives "3
        // seasons".
        val seasons = item.seasons?.firstOrNull { it.isRelevant && !it.isLostEpisodes }?.let {
            String.format("%d %s", sizeSeasons, LocalizedText.getFormattedString(if (sizeSeasons == 1) R.string.season else R.string.seasons).lowercase(Locale.getDefault()))
        }

        if (seasons != null) {
            valid = true
            text = seasons
        }

        return valid
    }

    /**
     * Sets the number of seasons of a catalogue item that lists them, in the same form as the
     * subentries number below.
     */
    fun setChildrenCountText(item: AuraSeasonItem?): Boolean {
        val seasonCount = item?.getSeasons()?.size ?: 0
        if (seasonCount <= 0) return false
        val subEntriesName = LocalizedText.getFormattedString(if (seasonCount == 1) R.string.season else R.string.seasons).lowercase(Locale.getDefault())
        text = "$seasonCount $subEntriesName"
        return true
    }

    /**
     * Sets the subentries number.
     */
    fun setChildrenCountText(simpleItem: SerieItem?): Boolean {
        var valid = false
        val serieChildrenCount = simpleItem?.childrenCount?.toLong() ?: 0L

        if (serieChildrenCount > 0) {
            valid = true
            // The singular string is used only for exactly 1. It is lowercased with the default
            // locale to read as a unit after the number.
            val subEntriesName = LocalizedText.getFormattedString(if (serieChildrenCount == 1L) R.string.season else R.string.seasons).lowercase(Locale.getDefault())

            text = "$serieChildrenCount $subEntriesName"
        }

        return valid
    }

    /**
     * Sets the release date, the duration, or the season and episode depending on the content type.
     */
    fun setSecondaryText(content: CoverContent) {
        // L7D is checked before the movie type, so an L7D movie shows its release date instead of
        // a duration.
        if (content.isL7D()) {
            setReleaseDateText(content.releaseDate, VISIBLE)
        } else if (content.isMovieType()) {
            setDurationSeconds(content.duration)
        } else if (content.isEpisodeType() || content.isSeasonType()) {
            val number = formatSeasonAndEpisode(content.seasonNumber, content.episodeNumber)
            // This branch sets text without touching visibility. A view hidden by an earlier call
            // stays hidden.
            text = number
        } else {
            this.makeInvisible()
        }
    }

    /**
     * Sets the deleting time.
     */
    fun setRecordingDeleteText(coverContent: CoverContent?): Boolean {
        var deleteText: CharSequence? = null
        if (coverContent != null && coverContent.recordingDeleteTime > 0) {
            // A recordingDeleteTime of 0 or less yields no text, and the method returns false.
            deleteText = formatPvrExpiration(coverContent.recordingDeleteTime, SessionFacade.currentTimeSeconds())
        }

        var valid = false
        if (deleteText != null && deleteText.isNotEmpty()) {
            text = deleteText
            // The warning colour is applied only when there is text. It then stays on the view
            // until another call sets a colour.
            setTextColor(resources.getColor(R.color.warning, null))
            valid = true
        }

        return valid
    }

    /**
     * Sets the season/episode text.
     */
    fun setSeasonEpisodeOrDuration(content: CoverContent): Boolean {
        val seasonEpisode = formatSeasonAndEpisode(content.seasonNumber, content.episodeNumber)
        // The result is true only when a positive recordingDuration was shown. Showing season and
        // episode returns false.
        return if (seasonEpisode.isEmpty()) setDurationSeconds(content.recordingDuration) else {
            text = seasonEpisode
            this.makeVisible()
            false
        }
    }

    /**
     * Sets the emission time text.
     */
    fun setReleaseDateText(releaseDate: Long, visibilityCode: Int) {
        // A non-positive date hides the view but keeps the previous text.
        if (releaseDate > 0) {
            text = formatEmittedTime(releaseDate, SessionFacade.currentTimeSeconds())
            visibility = visibilityCode
        } else {
            visibility = INVISIBLE
        }
    }

    /**
     * Sets the quality type text.
     */
    fun setQuality(medias: List<Media>?) {
        if (medias == null || medias.isEmpty()) {
            this.hide()
        } else {
            // Medias are sorted ascending by qualityType.value, and the sort is skipped for a
            // single item. The loop below keeps the first occurrence of each quality string, so
            // the text has no duplicates.
            val sortedMedias = if (medias.size > 1) medias.sortedWith(QualityComparator()) else medias

            var qualities = ArrayList<String>()
            for (media in sortedMedias) {
                val mediaQuality = media.qualityType.toString()
                if (!qualities.contains(mediaQuality)) qualities.add(mediaQuality)
            }

            val unformattedQuality = TextUtils.join(", ", qualities)

            text = StringFormatter.format(LocalizedText.getFormattedString(R.string.detail_quality), unformattedQuality)
            this.makeVisible()
        }
    }

    /**
     * Sets the quality type text.
     */
    fun setQuality(liveChannel: LiveChannel?) {
        if (liveChannel == null || liveChannel.streams.isEmpty()) {
            this.hide()
        } else {
            // Unlike the media overload, this list is neither sorted nor deduplicated. Repeated
            // stream qualities all appear in the text.
            val qualities = ArrayList<String>()
            // Streams are listed from the last one to the first one
            for (i in liveChannel.streams.size - 1 downTo 0) {
                val mediaQuality = liveChannel.streams[i].component4().toString()
                qualities.add(mediaQuality)
            }

            val unformattedQuality = TextUtils.join(", ", qualities)
            text = StringFormatter.format(LocalizedText.getFormattedString(R.string.detail_quality), unformattedQuality)
            this.makeVisible()
        }
    }

    /**
     * Sets the language type text.
     */
    fun setLanguages(medias: List<Media>?) {
        // Languages are keyed by isoCode, and the first Language seen for a code wins. HashMap
        // iteration order is unspecified, so the joined names do not follow media order.
        val languages = HashMap<String, Language>()
        if (medias != null && !medias.isEmpty()) {
            for (currentMedia in medias) {
                if (currentMedia.languages != null && !currentMedia.languages.isEmpty()) {
                    for (language in currentMedia.languages) {
                        val key = language.isoCode
                        
                        if (key != null && !languages.containsKey(key)) {
                            languages[key] = language
                        }
                    }
                }
            }

            val unformattedLanguages = ArrayList<String>()
            for (language in languages.values) {
                val languageName = language.isoCode.formatLanguageName()
                // Codes that formatLanguageName cannot name are dropped. If none remain, the view
                // is hidden rather than showing an empty list.
                if (languageName != null) unformattedLanguages.add(languageName.capitalizeFirstLetter() ?: languageName)
            }

            if (unformattedLanguages.isNotEmpty()) {
                val finalLanguage = TextUtils.join(", ", unformattedLanguages)

                text = StringFormatter.format(LocalizedText.getFormattedString(R.string.detail_languages), finalLanguage)
                this.makeVisible()
            } else {
                this.hide()
            }
        } else {
            this.hide()
        }
    }

    /**
     * Sets the subtitle language type text.
     */
    fun setSubtitles(subtitles: List<Subtitle>?, onlyDetermined: Boolean) {
        val languages = ArrayList<String>()
        if (subtitles != null && !subtitles.isEmpty()) {
            for (subtitle in subtitles) {
                val language3Letters = subtitle.language?.isoCode
                // "zxx" is the code for no linguistic content
                if (language3Letters != null && (!onlyDetermined || language3Letters != "zxx")) {
                    val languageName = language3Letters.formatLanguageName()
                    // Only the first character is uppercased. Locale.ROOT keeps the result
                    // independent of the device locale. Subtitles are not deduplicated, so two
                    // entries with the same code show the name twice.
                    if (languageName != null) languages.add(languageName.substring(0, 1).uppercase(Locale.ROOT) + languageName.substring(1))
                }
            }

            if (languages.isNotEmpty()) {
                val finalLanguages = TextUtils.join(", ", languages)

                text = StringFormatter.format(LocalizedText.getFormattedString(R.string.detail_subtitle), finalLanguages)
                this.makeVisible()
            } else {
                this.hide()
            }
        } else {
            this.hide()
        }
        
    }

    /**
     * Formats and sets the name of a live channel.
     */
    fun setName(channel: LiveChannel?) {
        if (channel == null) {
            this.hide()
        } else {
            text = channel.channelTitle
            this.makeVisible()
        }
    }

    /**
     * Formats and sets the name of a live program.
     */
    fun setTitleText(schedule: LiveSchedule?, idAltText: Int = R.string.unavailable_info_one_line) {
        // Callers may pass their own fallback string id. Only an exactly empty name triggers it.
        text = if (schedule == null || isEmpty(schedule) || schedule.name == "") LocalizedText.getFormattedString(idAltText) else schedule.name
    }

    /**
     * Formats and sets the date and time of a live program, or hides the view when there is none.
     */
    fun setEPGTimeText(schedule: LiveSchedule?, inT: Boolean, addWeekDay: Boolean = true) {
        if (schedule == null || isEmpty(schedule)) {
            visibility = INVISIBLE
        } else {
            text = schedule.formatScheduleTimeDescription(SessionFacade.currentTimeSeconds(), inT, addWeekDay)
            visibility = VISIBLE
        }
    }

    /**
     * Formats and sets the both date and time from a start time in seconds until an end time in seconds
     */
    fun setEPGTimeText(start: Long, end: Long, inT: Boolean, addWeekDay: Boolean = true) {
        // The colour is reset to grey7 so an earlier error or warning colour does not carry over.
        setTextColor(resources.getColor(R.color.grey7, null))
        text = formatTimeDescription(start, end, SessionFacade.currentTimeSeconds(), inT, addWeekDay).capitalizeFirstLetter()
        visibility = VISIBLE
    }

    /**
     * Sets the text describing a live program on its channel.
     */
    fun setLiveProgramText(liveProgram: LiveSchedule?, liveChannel: LiveChannel?, isFuture: Boolean?) {
        // When any input is missing, both the text and the visibility are left unchanged.
        if (liveProgram != null && !isEmpty(liveProgram) && liveChannel != null) {
            text = formatLiveProgramText(liveProgram, liveChannel, isFuture)
        }
    }

    /**
     * Sets a text with date "dd/MM".
     */
    fun setMandatorySubscriptionAvailableOn(date: Date) {
        // The pattern puts the day before the month, so the 5th of March shows as 05/03.
        val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
        val dateSubscription = dateFormat.format(date)
        val formattedText = LocalizedText.getFormattedString(R.string.subscriptions_available_subscription_mandatory_purchase_date)

        // The localized string must contain exactly one format specifier for the date.
        text = String.format(formattedText, dateSubscription)
    }

    /**
     * Sets a text alert with the purchase price.
     */
    fun setInformativePurchaseLabel(price: String) {
        setTextAppearance(R.style.MobileTextPreset2AlertTextLeft)
        text = String.format(LocalizedText.getFormattedString(R.string.playlist_informative_rent_text), price)
        visibility = VISIBLE
    }

    /**
     * Sets the CoverContent title.
     */
    fun setTitleText(coverContent: CoverContent?, showSeriesTitle: Boolean = false) {
        text = getDisplayName(coverContent, showSeriesTitle)
    }

    /**
     * Sets the season and episode, followed by the series title if present.
     */
    fun setTitleText(seasonNumber: Int, episodeNumber: Int, seriesTitle: String = "") {
        var textEpisodeTitle = formatSeasonAndEpisode(seasonNumber, episodeNumber)
        // The series title is appended after a single space, and only when it is non-empty.
        if (!seriesTitle.isEmpty()) textEpisodeTitle += " $seriesTitle"
        text = textEpisodeTitle
    }

    /**
     * Sets the formatted date. Returns whether there was any text to show.
     */
    fun setLimitedDateText(date: Long?, limitMaxDay: Boolean?): Boolean {
        // Both arguments must be non-null; the !! operators throw a NullPointerException
        // otherwise.
        val formattedTime = formatExpirationDate(date!!, SessionFacade.currentTimeSeconds(), limitMaxDay!!)
        var valid = false

        if (!formattedTime.isNullOrEmpty()) {
            valid = true
            text = formattedTime
        }

        return valid
    }

    /**
     * Sets the given text with its formatting applied.
     */
    fun setHtmlText(text: String?) {
        this.text = text.makeBoldSuffix()
    }
    
    /**
     * Sets the Live circumstantial text using the CoverContent helpers.
     */
    fun setLiveSecondaryInfoText(coverContent: CoverContent) {
        when (coverContent.getAiringState()) {
            LiveProgramAiringState.EXPIRED -> setLiveJustAiredText()
            LiveProgramAiringState.ON_NOW -> {
                val recording = coverContent.recording
                if (recording != null) {
                    // A recording counts as conflicted only when its state is not NO_STATE and its
                    // conflicted flag is set.
                    if (recording.pvrStateType != PVRRecordingStateType.NO_STATE && recording.conflicted) setConflictedRecordingText()
                    else setRunningRecordingText()
                } else setEPGTimeText(coverContent.startTime, coverContent.endTime, true)
            }
            // With no recording, null != NO_STATE is true but null == true is false, so the EPG
            // time is shown. Upcoming programs omit the week day, while ON_NOW keeps the default.
            LiveProgramAiringState.UPCOMING -> if (coverContent.recording?.pvrStateType != PVRRecordingStateType.NO_STATE && coverContent.recording?.conflicted == true) setConflictedRecordingText() else setEPGTimeText(coverContent.startTime, coverContent.endTime, true, false)
            // UNKNOWN clears the text but leaves visibility as it was.
            LiveProgramAiringState.UNKNOWN -> text = ""
            else -> {}
        }
    }

    /**
     * Sets the Recording circumstantial text using the CoverContent helpers.
     */
    fun setRecordingSecondaryInfoText(coverContent: CoverContent) {
        // The colour is reset first because the cancelling, conflicted and delete branches set
        // error or warning colours. Without the reset, a colour from an earlier call would stay on
        // the view.
        setTextColor(resources.getColor(R.color.grey7, null))

        when {
            coverContent.warningsAndErrors.isCanceledVisible -> setCancellingText()
            coverContent.warningsAndErrors.isNonPlayableVisible -> setNoPlayableInfoText()
            // Expiration first tries the delete-time text. If that yields nothing, the finished
            // text is shown instead.
            coverContent.warningsAndErrors.isExpirationVisible -> if (!setRecordingDeleteText(coverContent)) setFinishedInfoText(coverContent.startTime, coverContent.endTime, true, false)
            else -> when (coverContent.recordingState) {
                PVRRecordingStateType.ON_GOING -> setRunningRecordingText()
                PVRRecordingStateType.FINISHED -> setFinishedInfoText(coverContent.startTime, coverContent.endTime, true, false)
                PVRRecordingStateType.SCHEDULED, PVRRecordingStateType.NOTIFIED -> setEPGTimeText(coverContent.startTime, coverContent.endTime, true, false)
                else -> text = ""
            }
        }
    }

    /**
     * Sets the Recording series circumstantial text using the CoverContent helpers.
     */
    fun setRecordingSeriesSecondaryInfoText(coverContent: CoverContent) {
        // Only counts above 1 use the plural string, so a count of 0 uses the one-season string.
        val seasonText = if (coverContent.seasonsCount > 1) R.string.cover_layout_series_recording_more_than_one_season else R.string.cover_layout_series_recording_one_season

        text = StringFormatter.format(LocalizedText.getFormattedString(seasonText), coverContent.seasonsCount)
    }

    //region Sets Texts aux.

    /**
     * Shows the running recording text.
     */
    private fun setRunningRecordingText() {
        text = LocalizedText.getFormattedString(R.string.cover_layout_running_recording)
        this.makeVisible()
    }

    /**
     * Shows the conflicted recording text in the error colour.
     */
    private fun setConflictedRecordingText() {
        setTextColor(resources.getColor(R.color.error, null))
        text = LocalizedText.getFormattedString(R.string.cover_layout_conflicted_recording)
        this.makeVisible()
    }

    /**
     * Shows the text for a recording that cannot be played.
     */
    private fun setNoPlayableInfoText() {
        text = LocalizedText.getFormattedString(R.string.pvr_detail_no_playable_info)
        this.makeVisible()
    }

    /**
     * Shows the cancelling text in the error colour.
     */
    private fun setCancellingText() {
        setTextColor(resources.getColor(R.color.error, null))
        text = LocalizedText.getFormattedString(R.string.pvr_detail_cancelling_info)
        this.makeVisible()
    }

    /**
     * Sets the duration text in the View.
     */
    private fun setDurationText(durationMinutes: Int) {
        // Only exactly 1 takes the singular; 0 uses the plural. Visibility is left to callers.
        val minutesTxt = if (durationMinutes == 1) LocalizedText.getFormattedString(R.string.min) else LocalizedText.getFormattedString(R.string.mins)
        text = "$durationMinutes $minutesTxt"
    }

    /**
     * Sets the just aired information text in the View (CoverLayout styles).
     */
    private fun setLiveJustAiredText() {
        setTextColor(resources.getColor(R.color.warning, null))
        text = LocalizedText.getFormattedString(R.string.cover_layout_live_just_aired)
        this.makeVisible()
    }

    /**
     * Sets the text on the views with the finished info text style.
     */
    private fun setFinishedInfoText(startTimeSeconds: Long, endTimeSeconds: Long, inTimeFromNow: Boolean, addWeekDay: Boolean) {
        val currentTimeSeconds = SessionFacade.currentTimeSeconds()
        // Times are in seconds and are converted to milliseconds for dayDifference. The abs makes
        // past and future starts count the same. A difference of 0 or 1 selects the "today"
        // string.
        val daysDiff = abs(dayDifference(currentTimeSeconds * 1000, startTimeSeconds * 1000))
        val stringRes = if (daysDiff <= 1) R.string.pvr_detail_finished_info_today else R.string.pvr_detail_finished_info
        val stringBase = LocalizedText.getFormattedString(stringRes)

        text = String.format(stringBase, formatTimeDescription(startTimeSeconds, endTimeSeconds, currentTimeSeconds, inTimeFromNow, addWeekDay))
        this.makeVisible()
    }

    /**
     * Shows the description, or a placeholder or nothing when it is blank.
     */
    private fun setTrimmedDescription(description1: String?, visibilityGone: Boolean) {
        var description = description1
        // Only a non-null blank description gets the placeholder. A null description falls through
        // and is assigned as the text.
        if (description?.trim { it <= ' ' } == "") {
            if (visibilityGone) {
                this.makeInvisible()
                return
            }
            description = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
        }
        this.makeVisible()
        text = description
    }

    private fun setBffDescription(bffItem: BFFItem, visibilityGone: Boolean) {
        var description = bffItem.description
        if (description.trim { it <= ' ' } == "") {
            if (visibilityGone) {
                this.makeInvisible()
                return
            }
            description = LocalizedText.getFormattedString(R.string.unavailable_info_one_line)
        }
        this.makeVisible()
        text = description
    }

    //endregion

    //region Objects aux.

    /**
     * Compare Medias order.
     */
    class QualityComparator : Comparator<Media?> {
        override fun compare(o1: Media?, o2: Media?): Int {
            // compareValues orders null below any value, so null medias or null quality values
            // come first.
            return compareValues(o1?.qualityType?.value, o2?.qualityType?.value)
        }
    }

    //endregion

    //region Inits

    /**
     * Init attributes.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // The default font is applied before any hint or text from the XML attributes is set.
        applyDefaultFont(attrs)
        setHintOrText(attrs)
    }

    /**
     * An idNoGenresText of -1 means there is no fallback text. With -1, a null or empty list sets
     * the view to GONE. Both public callers pass -1.
     */
    private fun setGenresOrFallback(genres: List<String?>?, idNoGenresText: Int, numGenres: Int) {
        if (genres == null || genres.isEmpty()) {
            if (idNoGenresText != -1) {
                visibility = VISIBLE
                setText(idNoGenresText)
            } else visibility = GONE
        } else {

            val genresString = joinGenres(genres, numGenres)
            // With the -1 sentinel, an empty joined string is still set as the text and the view
            // is made visible. Only a real fallback id replaces it.
            if (genresString == "" && idNoGenresText != -1) {
                setText(idNoGenresText)
                this.makeVisible()
            } else {
                text = genresString
                this.makeVisible()
            }
        }

    }

    private fun joinGenres(genres: List<String?>, numGenres: Int): String {
        // A numGenres below 1 means no limit. Otherwise the count is capped at the list size. For
        // genres [a, b, c], numGenres 2 gives "a, b", while 0 or 5 gives "a, b, c".
        val numGenreReal = if (numGenres < 1) genres.size else min(numGenres, genres.size)
        var result = ""
        for (i in 0 until numGenreReal) {
            result += if (result.isEmpty()) genres[i] else ", ${genres[i]}"
        }

        return result
    }

    //endregion

    companion object
}
