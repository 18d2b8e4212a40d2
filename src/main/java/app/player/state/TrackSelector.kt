/*
 * Chooses an audio language and a subtitle language for playback and pushes the choice onto a
 * VideoPlayer2. Track lists come either from the Send2TVPlay data through loadTracks or from the
 * player and playable item through refresh. The setters for resume item, preferred order, language
 * orders and subtitle flags must run before applySelection, which resolves selectedAudio and
 * selectedSubtitle to language codes, with "auto" meaning unresolved and "zxx" meaning no
 * subtitle. applyToController then maps those codes back to track ids on a prepared player.
 * selectAudio and selectSubtitle let later choices overwrite the resolved codes.
 */
package app.player.state

import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType

import app.media.Track
import app.player.VideoPlayer2
import app.playback.TrackUtils
import app.playback.isDownloaded
import app.extensions.isNotNull
import app.extensions.toIso3Language

/**
 * The send2TVPair argument is read only in init and is not kept as a field.
 */
class TrackSelector(
    private val play: Send2TVPlay,
    send2TVPair: Send2TVPair,
    private val countryLanguage: String
) {
    private var audios: List<Track>? = null
    private var subtitles: List<Subtitle>? = null
    private var ordination: LanguageOrder? = null
    private var resumeItem: ResumeItem? = null
    /**
     * Nullable so setPreferredOrder can clear it; applySelection then treats null as
     * "auto"/"auto".
     */
    private var preferredOrder: LanguageOrder? = LanguageOrder(AUTO, AUTO)
    private var subtitlesOff = false
    private var forceNoSubtitle = false
    private var baseOrder: LanguageOrder = LanguageOrder(AUTO, AUTO)
    /**
     * Ranked audio/subtitle pairs; applySelection takes the first pair whose two languages are
     * both present in the current track lists.
     */
    private var languageOrders: List<LanguageOrder>? = mutableListOf()
    private var selectedSubtitle: String = AUTO
    private var selectedAudio: String = AUTO

    /**
     * While a pair is connected, the play's current audio and subtitle choices seed the state, so
     * applySelection can keep them if both still exist.
     */
    init {
        if (send2TVPair.isConnected()) {
            selectedSubtitle = play.subtitleSelected
            selectedAudio = play.audioSelected
        }
    }

    fun setForceNoSubtitle(value: Boolean) {
        forceNoSubtitle = value
    }

    fun setSubtitlesOff(value: Boolean) {
        subtitlesOff = value
    }

    fun setResumeItem(value: ResumeItem?) {
        resumeItem = value
    }

    companion object {
        private const val AUTO = "auto"
    }

    /**
     * Resolution order is: keep existing concrete picks, then the resume item, then subtitlesOff,
     * then preferredOrder, then languageOrders against baseOrder. Every path that sets a subtitle
     * falls back to "zxx" instead of "auto".
     */
    fun applySelection() {
        describeSelection()
        // Existing picks are kept only when both are concrete and each is found in the current
        // audio and subtitle lists; otherwise both are reset and re-resolved.
        if (selectedAudio != AUTO && selectedSubtitle != AUTO && audios?.any { it.language == selectedAudio } == true && subtitles?.any { it.language?.isoCode == selectedSubtitle } == true) {
            describeSelection()
        } else {
            selectedAudio = AUTO
            selectedSubtitle = AUTO
            val preferredOrder = preferredOrder ?: LanguageOrder(AUTO, AUTO)
            var orders = languageOrders ?: mutableListOf()
            if (resumeItem != null) {
                // The resume item's audio code is used if that track exists, else the first audio
                // track. Because the subtitle falls back to "zxx", the check below is entered
                // after a resume only when there are no audio tracks.
                selectedAudio = audios?.firstOrNull { it.language == resumeItem!!.audioCode }?.language ?: (audios?.firstOrNull()?.language ?: AUTO)
                selectedSubtitle = subtitles?.firstOrNull { sub ->
                    val isoCode = sub.language?.isoCode
                    resumeItem!!.subtitleId == sub.id.toInt() || resumeItem!!.subtitleCode == isoCode
                }?.language?.isoCode ?: "zxx"
            }
            if (selectedAudio == AUTO || selectedSubtitle == AUTO) {
                if (subtitlesOff) {
                    selectedAudio = audios?.firstOrNull()?.language ?: AUTO
                    selectedSubtitle = "zxx"
                    describeSelection()
                    return
                }
                // Example: preferred ("eng", "spa") with audios [spa, eng] and a "spa" subtitle
                // gives eng/spa. The subtitle part is never "auto" here, so the early return is
                // skipped only when no audio track exists.
                if (preferredOrder.audio != AUTO || preferredOrder.subtitle != AUTO) {
                    selectedAudio = audios?.firstOrNull { it.language == preferredOrder.audio }?.language ?: (audios?.firstOrNull()?.language ?: AUTO)
                    selectedSubtitle = subtitles?.firstOrNull { it.language?.isoCode == preferredOrder.subtitle }?.language?.isoCode ?: "zxx"
                    if (selectedAudio != AUTO && selectedSubtitle != AUTO) {
                        if (forceNoSubtitle) selectedSubtitle = "zxx"
                        describeSelection()
                        return
                    }
                }
                // With a "qaa" base audio and no track labelled "qaa", pairs whose audio is the
                // country language are dropped before matching.
                if (isAudioQaa() && !hasUndeterminedAudio()) {
                    orders = orders.filter { it.audio != countryLanguage }.onEach { order ->
                        order.audio
                        order.subtitle
                    }.toMutableList()
                }
                val match: LanguageOrder?
                if (isAudioAuto() && isSubtitleAuto()) {
                    // Example: orders [(eng, fra), (spa, eng)] with audios [spa] and subtitles
                    // [eng] skips the first pair and selects spa/eng. With no matching pair,
                    // pickDefaultAudio and "zxx" are used.
                    match = orders.firstOrNull { languageOrder ->
                        audios?.any { it.language == languageOrder.audio } == true &&
                            subtitles?.any { it.language?.isoCode == languageOrder.subtitle } == true
                    }
                    selectedAudio = match?.audio ?: pickDefaultAudio()
                    selectedSubtitle = match?.subtitle ?: "zxx"
                } else if (!isAudioAuto() && isSubtitleAuto()) {
                    // A pair qualifies only if its audio equals baseOrder.audio ignoring case and
                    // both its languages exist in the track lists.
                    val baseAudioMatch = orders.firstOrNull { languageOrder ->
                        audios?.any { it.language == languageOrder.audio } == true &&
                            languageOrder.audio != null &&
                            languageOrder.audio.equals(baseOrder.audio, ignoreCase = true) &&
                            subtitles?.any { it.language?.isoCode == languageOrder.subtitle } == true
                    }
                    // Without a qualifying pair, the audio falls back to a track matching
                    // baseOrder.audio, then to the first track, then to "auto".
                    selectedAudio = baseAudioMatch?.audio
                        ?: (audios?.firstOrNull { it.language.equals(baseOrder.audio, ignoreCase = true) }?.language
                            ?: (audios?.firstOrNull()?.language ?: AUTO))
                    selectedSubtitle = baseAudioMatch?.subtitle ?: "zxx"
                } else if (isAudioAuto() && !isSubtitleAuto()) {
                    val baseSubtitleMatch = orders.firstOrNull { languageOrder ->
                        audios?.any { it.language == languageOrder.audio } == true &&
                            subtitles?.any { it.language?.isoCode == languageOrder.subtitle } == true &&
                            languageOrder.subtitle != null &&
                            languageOrder.subtitle.equals(baseOrder.subtitle, ignoreCase = true)
                    }
                    selectedAudio = baseSubtitleMatch?.audio ?: pickDefaultAudio()
                    selectedSubtitle = baseSubtitleMatch?.subtitle
                        ?: (subtitles?.firstOrNull { it.language?.isoCode.equals(baseOrder.subtitle, ignoreCase = true) }?.language?.isoCode ?: "zxx")
                } else {
                    selectedAudio = audios?.firstOrNull { it.language.equals(baseOrder.audio, ignoreCase = true) }?.language
                        ?: (audios?.firstOrNull()?.language ?: AUTO)
                    selectedSubtitle = subtitles?.firstOrNull { it.language?.isoCode.equals(baseOrder.subtitle, ignoreCase = true) }?.language?.isoCode ?: "zxx"
                }
                // forceNoSubtitle overrides whichever subtitle the branches chose.
                if (forceNoSubtitle) {
                    selectedSubtitle = "zxx"
                }
            }
            describeSelection()
        }
    }

    fun loadTracks() {
        // Reads track lists from the Send2TVPlay data, not from the player as refresh does.
        audios = TrackUtils.toTrackList(play.audios)
        subtitles = TrackUtils.getEmbeddedSubtitles(play.subtitles)
    }

    fun refresh(item: PlayableItem?, player: VideoPlayer2) {
        // For FOX items, subtitles embedded in the player win, and item subtitles are used only
        // when none are embedded. For other items, item subtitles win when shouldLoadSubtitles
        // allows them.
        subtitles = if (item?.transparentProviderType == TransparentProviderType.FOX) {
            val embeddedSubs = loadEmbeddedSubtitles(player, ordination)
            if (embeddedSubs.isEmpty()) {
                if (shouldLoadSubtitles(item)) loadItemSubtitles(item, ordination) else mutableListOf()
            } else {
                embeddedSubs
            }
        } else if (shouldLoadSubtitles(item)) {
            loadItemSubtitles(item, ordination)
        } else {
            loadEmbeddedSubtitles(player, ordination)
        }
        // Audio tracks with a null or blank language are dropped so they can never match a
        // language code.
        audios = TrackUtils.getOrderedAudioTracks(player, ordination).filter { !it.language.isNullOrBlank() }
        TrackUtils.addNoneSubtitle(subtitles)
    }

    fun setOrdination(value: LanguageOrder?) {
        ordination = value
        // Reorders the subtitles already loaded; refresh also uses the stored ordination when it
        // reloads them.
        subtitles = TrackUtils.orderSubtitles(subtitles, ordination)
    }

    fun setPreferredOrder(value: LanguageOrder?) {
        preferredOrder = value
    }

    /**
     * An unresolved subtitle defers to the resume item's id, and -1 is returned when there is
     * none.
     */
    fun getSelectedSubtitleId(): Int =
        if (selectedSubtitle != AUTO) findSubtitleIdByCode() else (resumeItem?.subtitleId ?: -1)

    fun getAudioCode(): String =
        if (selectedAudio != AUTO) selectedAudio else (resumeItem?.audioCode ?: AUTO)

    fun applyToController(player: VideoPlayer2?) {
        player?.let {
            // Nothing is applied until the player is prepared; subtitle selection runs before
            // audio selection.
            if (it.isPrepared) {
                applySubtitle(it)
                applyAudioTrack(it)
            }
        }
    }

    fun selectAudio(language: String?, updateSubtitle: Boolean) {
        selectedAudio = language.toIso3Language() ?: AUTO
        // The subtitle changes only when the new audio exists, updateSubtitle is set and
        // subtitlesOff is false. It then takes the first language order for that audio whose
        // subtitle is available, and otherwise stays as it was.
        if (updateSubtitle && !subtitlesOff && audios?.any { it.language == selectedAudio } == true) {
            val preferredOrder = languageOrders?.firstOrNull { order ->
                order.audio == selectedAudio &&
                    subtitles?.any { it.language?.isoCode == order.subtitle } == true
            }
            selectedSubtitle = preferredOrder?.subtitle ?: selectedSubtitle
        }
    }

    fun selectSubtitle(subtitleTrackId: Int?, subtitleCode: String?) {
        // When a code is given, setSubtitleCode runs second, so the code, not the id, sets the
        // final selectedSubtitle.
        selectSubtitleById(subtitleTrackId ?: -1)
        if (subtitleCode != null || subtitleTrackId == null) setSubtitleCode(subtitleCode)
    }

    fun setSubtitleCode(code: String?) {
        selectedSubtitle = code.toIso3Language() ?: AUTO
    }

    fun reset() {
        selectedAudio = AUTO
        selectedSubtitle = AUTO
    }

    fun getSelectedAudio(): String = selectedAudio

    fun getSelectedSubtitle(): String = selectedSubtitle

    fun getAudios(): List<Track>? = audios

    fun getSubtitles(): List<Subtitle>? = subtitles

    fun getBaseOrder(): LanguageOrder = baseOrder

    fun setLanguageOrders(value: List<LanguageOrder>?) {
        languageOrders = value
    }

    private fun applySubtitle(player: VideoPlayer2) {
        when {
            // "zxx" means subtitles off
            selectedSubtitle == "zxx" -> {
                player.selectSubtitleTrack(-1)
            }

            else -> {
                // A subtitle with a non-blank URL is added as a network track using its position
                // in the list; otherwise it is selected by its id. If no subtitle has the selected
                // code, the player is left unchanged.
                subtitles?.find { it.language?.isoCode == selectedSubtitle }?.let { subtitle ->
                    subtitle.url?.takeIf { it.isNotBlank() }?.let { url ->
                        player.addNetworkSubtitleTrack(url, subtitles?.indexOf(subtitle) ?: 0)
                    } ?: run {
                        player.selectSubtitleTrack(subtitle.id.toInt())
                    }
                }
            }
        }
    }

    private fun applyAudioTrack(player: VideoPlayer2) {
        // When no track has the selected language, track id 0 is selected.
        player.selectAudioTrack(audios?.firstOrNull { it.language == selectedAudio }?.id ?: 0)
    }

    private fun selectSubtitleById(subtitleTrackId: Int) {
        // An id that matches no subtitle, such as the -1 passed for a null id, yields "zxx".
        selectedSubtitle = subtitles?.firstOrNull { it.id == subtitleTrackId.toLong() }?.language?.isoCode ?: "zxx"
    }

    // True when some audio track is in a language other than the country one.
    private fun hasCountryAudio(): Boolean =
        audios?.firstOrNull { it.language != countryLanguage }.isNotNull()

    fun findSubtitleIdByCode(): Int =
        subtitles?.find { it.language?.isoCode == selectedSubtitle }?.id?.toInt() ?: -1

    private fun loadEmbeddedSubtitles(player: VideoPlayer2, ordination: LanguageOrder?): List<Subtitle> =
        TrackUtils.getPlayerSubtitles(player, ordination).filter {
            val isoCode = it.language?.isoCode
            !isoCode.isNullOrBlank() && isoCode != "und"
        }

    private fun shouldLoadSubtitles(item: PlayableItem?): Boolean =
        item != null && item.mediaType != MediaType.TRAILER && item.subtitles.isNotEmpty() && !item.isDownloaded()

    private fun loadItemSubtitles(item: PlayableItem?, ordination: LanguageOrder?): List<Subtitle> =
        item?.subtitles?.let { TrackUtils.orderSubtitles(it, ordination) } ?: emptyList()

    private fun pickDefaultAudio(): String {
        // With an original-version preference, take the first track outside the country language.
        if (isAudioQaa() && hasCountryAudio()) {
            val match = audios?.firstOrNull { !it.language.equals(countryLanguage, ignoreCase = true) }?.language
            if (match != null) {
                return match
            }
        }
        // The first audio track is the fallback, and "auto" is used when there are no audio
        // tracks.
        return audios?.firstOrNull()?.language ?: AUTO
    }

    private fun isAudioAuto(): Boolean =
        baseOrder.audio.equals(AUTO, ignoreCase = true) || isAudioQaa()

    private fun isAudioQaa(): Boolean =
        baseOrder.audio.equals("qaa", ignoreCase = true)

    private fun hasUndeterminedAudio(): Boolean =
        audios?.firstOrNull { it.language.equals("qaa", ignoreCase = true) }.isNotNull()

    private fun isSubtitleAuto(): Boolean =
        baseOrder.subtitle.equals(AUTO, ignoreCase = true)

    /**
     * Builds a text summary of the current audio and subtitle codes.
     */
    private fun describeSelection(): String = "audio:$selectedAudio subtitle:$selectedSubtitle"

}
