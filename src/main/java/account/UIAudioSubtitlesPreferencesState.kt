/*
 * Holds the audio and subtitle language lists with the selected language of each, plus
 * binge-watching and home autoplay flags, each beside its user-setting counterpart.
 */
package account

import app.language.LanguageBean

data class UIAudioSubtitlesPreferencesState(
        val audiosBeans: List<LanguageBean>,
        val audioSelected: LanguageBean,
        val subtitlesBeans: List<LanguageBean>,
        val subtitleSelected: LanguageBean,
        val isBingeWatchingAutoPlayEnabled: Boolean,
        val isUserPreferenceBingeWatchingAutoPlayEnabled: Boolean,
        val isHomeAutoPlayEnabled: Boolean,
        val isUserSettingHomeAutoPlayEnabled: Boolean
)
