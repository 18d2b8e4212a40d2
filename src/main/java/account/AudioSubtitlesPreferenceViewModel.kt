/*
 * Loads and saves a user's audio track, subtitle track, binge-watching autoplay and home autoplay
 * choices for a settings screen. The first read of the preferences LiveData starts a coroutine
 * that fetches the four stored values in parallel and publishes them once, together with the
 * language lists and feature flags supplied as lambdas. The set methods only record pending
 * choices in memory, three of them also sending an analytics event. Nothing is persisted until
 * savePreferences runs, which writes each pending non-null choice concurrently and waits for every
 * write.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsTracker
import app.language.LanguageBean
import app.preferences4.SavePreferenceUseCase
import track.TrackOptions
import app.tuple.getOrNull
import app.usersettings.GetHomeAutoPlayEnabledUseCase
import app.usersettings.SetHomeAutoPlayUseCase
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import user.GetUserPreferenceUseCase
import viewmodel.BaseViewModel

class AudioSubtitlesPreferenceViewModel(
    private val getUserPreferenceUseCase: GetUserPreferenceUseCase,
    private val setUserPreferenceUseCase: SavePreferenceUseCase,
    private val audiosBeans: () -> List<LanguageBean>,
    private val subtitlesBeans: () -> List<LanguageBean>,
    private val isBingeWatchingAutoPlayEnabled: () -> Boolean,
    private val isHomeAutoPlayEnabled: () -> Boolean,
    private val getUserSettingHomeAutoPlayEnabledUseCase: GetHomeAutoPlayEnabledUseCase,
    private val setUserSettingHomeAutoPlayEnabledUseCase: SetHomeAutoPlayUseCase
) : BaseViewModel(), KoinComponent {

    /**
     * Pending edits; null means the setting was not changed since this view model was created, and
     * savePreferences skips it.
     */
    private var selectedAudio: LanguageBean? = null
    private var selectedSubtitle: LanguageBean? = null
    private var bingeWatchingAutoPlay: Boolean? = null
    private var homeAutoPlay: Boolean? = null

    private val preferencesLiveData = MutableLiveData<UIAudioSubtitlesPreferencesState>()

    /**
     * Falls back to TrackOptions.defaultTrack() when getOrNull yields null, when nothing is
     * stored, or when the stored preference is not an Audio preference.
     */
    private suspend fun loadAudioSelected(): LanguageBean =
        getUserPreferenceUseCase.getPreference(UserPreferenceType.AUDIO)
            .getOrNull()
            ?.let { preference ->
                if (preference is UserPreference.Audio)
                    TrackOptions.toTrack(preference.value)
                else null
            }
            ?: TrackOptions.defaultTrack()

    /**
     * Same fallback rules as the audio loader, but it accepts only a Subtitle preference.
     */
    private suspend fun loadSubtitleSelected(): LanguageBean =
        getUserPreferenceUseCase.getPreference(UserPreferenceType.SUBTITLE)
            .getOrNull()
            ?.let { preference ->
                if (preference is UserPreference.Subtitle)
                    TrackOptions.toTrack(preference.value)
                else null
            }
            ?: TrackOptions.defaultTrack()

    /**
     * Unlike the language loaders, the fallback is true, so a missing or unreadable autoplay
     * preference is shown as enabled.
     */
    private suspend fun loadBingeAutoPlayPreference() =
        getUserPreferenceUseCase.getPreference(UserPreferenceType.AUTOPLAY)
            .getOrNull()
            ?.let { preference ->
                if (preference is UserPreference.Autoplay)
                    preference.value
                else null
            }
            ?: true // Binge watching as default value

    private fun loadPreferences() {
        launch {
            // coroutineScope groups the four async lookups, so a failure in one cancels the others
            // and propagates out of the launch.
            coroutineScope {
                val audioSelected = async {
                    loadAudioSelected()
                }
                val subtitleSelected = async {
                    loadSubtitleSelected()
                }
                val bingeAutoPlayUser = async {
                    loadBingeAutoPlayPreference()
                }
                val homeAutoPlayUser = async {
                    getUserSettingHomeAutoPlayEnabledUseCase()
                }

                AnalyticsTracker.trackAudioSubtitlesSettings()

                // The state is published only after all four awaits complete. The list and flag
                // lambdas are called at this point, so they reflect whatever they return at
                // publish time.
                preferencesLiveData.value = UIAudioSubtitlesPreferencesState(
                    audiosBeans = audiosBeans(),
                    audioSelected = audioSelected.await(),
                    subtitlesBeans = subtitlesBeans(),
                    subtitleSelected = subtitleSelected.await(),
                    isBingeWatchingAutoPlayEnabled = isBingeWatchingAutoPlayEnabled(),
                    isUserPreferenceBingeWatchingAutoPlayEnabled = bingeAutoPlayUser.await(),
                    isHomeAutoPlayEnabled = isHomeAutoPlayEnabled(),
                    isUserSettingHomeAutoPlayEnabled = homeAutoPlayUser.await(),
                )
            }
        }
    }

    private suspend fun storeLanguagePreference(language: LanguageBean, preferenceType: UserPreferenceType) {
        // A language without an iso639_2 code is stored as "auto". The preference subtype comes
        // from preferenceType's toUserPreference extension, which is called inside
        // UserPreference's scope.
        val preference = UserPreference.run { preferenceType.toUserPreference(language.iso639_2 ?: "auto") }
        setUserPreferenceUseCase.savePreference(preference)
    }

    val preferences: LiveData<UIAudioSubtitlesPreferencesState>
        get() {
            // The load is lazy. Because the value stays null until loadPreferences publishes,
            // every read before that starts another load.
            if (preferencesLiveData.value == null) {
                loadPreferences()
            }
            return preferencesLiveData
        }

    fun setSelectedAudio(selectedLanguage: LanguageBean) {
        selectedAudio = selectedLanguage

        AnalyticsTracker.trackAudioChanged(selectedLanguage.iso639_2)
    }

    fun setSelectedSubtitle(selectedLanguage: LanguageBean) {
        selectedSubtitle = selectedLanguage

        AnalyticsTracker.trackSubtitlesChanged(selectedLanguage.iso639_2)
    }

    fun setBingeWatchingAutoPlay(enabled: Boolean) {
        bingeWatchingAutoPlay = enabled

        AnalyticsTracker.trackBingeWatchingChanged(enabled)
    }

    /**
     * Unlike the other setters, this one sends no analytics event.
     */
    fun setHomeAutoPlay(enabled: Boolean) {
        homeAutoPlay = enabled
    }

    /**
     * The caller supplies the scope, and a null scope means nothing is saved.
     */
    fun savePreferences(scope: CoroutineScope?) {
        scope?.launch {
            coroutineScope {
                val jobs = mutableListOf<Deferred<Any>>()
                selectedAudio?.let {
                    jobs.add(
                        async {
                            storeLanguagePreference(it, UserPreferenceType.AUDIO)
                        }
                    )
                }
                selectedSubtitle?.let {
                    jobs.add(
                        async {
                            storeLanguagePreference(it, UserPreferenceType.SUBTITLE)
                        }
                    )
                }
                // The binge choice is written only if the feature flag is enabled at save time;
                // otherwise the pending value is not saved.
                bingeWatchingAutoPlay?.let { bingeWatchingPreference ->
                    if (isBingeWatchingAutoPlayEnabled()) {
                        jobs.add(
                            async {
                                setUserPreferenceUseCase.savePreference(
                                    UserPreference.Autoplay(bingeWatchingPreference)
                                )
                            }
                        )
                    }
                }
                homeAutoPlay?.let { homePreference ->
                    jobs.add(
                        async {
                            setUserSettingHomeAutoPlayEnabledUseCase.setEnabled(homePreference)
                        }
                    )
                }
                // awaitAll rethrows the first failure, and within coroutineScope a failed write
                // cancels any writes still running.
                jobs.awaitAll()
            }
        }
    }
}
