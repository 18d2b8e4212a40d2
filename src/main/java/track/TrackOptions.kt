/*
 * Builds the language option lists for audio and subtitle tracks from raw track strings. Each
 * entry is trimmed and resolved to a language code, and toTrack turns that code into a
 * LanguageBean with a formatted name. A default option from string resources is always inserted
 * first, so a null or empty input still yields a one-item list.
 */
package track

import ar.onvideo.R
import app.playback.TrackUtils.isUndeterminedLanguage
import app.language.LanguageBean
import app.extensions.findIso3Language
import app.extensions.formatLanguageName
import app.extensions.toIso3Language
import app.localization.getFormattedString

object TrackOptions {

    fun toTrack(iso6392: String): LanguageBean {
        val isoCode = iso6392.toIso3Language()
        val name = isoCode.formatLanguageName()
        return LanguageBean(name, isoCode)
    }

    fun defaultTrack(): LanguageBean {
        return LanguageBean(getFormattedString(R.string.pref_language_default))
    }

    fun audioOptions(audios: List<String>?): List<LanguageBean> {
        val audioTracks = audios
            ?.asSequence()
            ?.map { it.trim() }
            ?.mapNotNull { raw ->
                val isUndetermined = isUndeterminedLanguage(raw)
                // A raw value may hold several '|'-separated parts; all are passed to
                // findIso3Language, and the entry is dropped when it yields null or blank.
                val parts = raw.split("|")
                val lang = when {
                    isUndetermined -> raw
                    else -> parts.findIso3Language()
                }
                if (lang.isNullOrBlank()) null else toTrack(lang)
            }
            ?.toMutableList() ?: mutableListOf()

        // Index 0 keeps the default option ahead of every resolved track.
        audioTracks.add(0, defaultTrack())
        return audioTracks
    }

    fun subtitleOptions(subtitles: List<String>?): List<LanguageBean> {
        val subtitleTracks = subtitles?.asSequence()
            ?.map { it.trim() }
            ?.mapNotNull { raw ->
                // "zxx" is the ISO 639 code for no linguistic content
                val isOff = "zxx".equals(raw, true)
                val isUndetermined = isUndeterminedLanguage(raw)
                val parts = raw.split("|")
                val lang = when {
                    // "zxx" and undetermined values bypass lookup and pass through as they are, so
                    // they still become options.
                    isOff || isUndetermined -> raw
                    else -> parts.findIso3Language()
                }
                // Unlike the audio list, only a null result drops an entry here; a blank code
                // still reaches toTrack.
                lang?.let { toTrack(it) }
            }?.toMutableList() ?: mutableListOf()

        subtitleTracks.add(0, defaultTrack())
        return subtitleTracks
    }
}
