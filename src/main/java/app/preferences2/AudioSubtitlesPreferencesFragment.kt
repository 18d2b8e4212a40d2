/*
 * Shows audio and subtitle language lists and two autoplay switches, all driven by one state
 * observed from the view model. Each state emission rebuilds both language adapters, then re-binds
 * the switches and the footer separator from that state. Language taps and switch toggles go
 * straight back to the view model's setters. The view binding exists only between onCreateView and
 * onDestroyView, so every UI step goes through a null-checked binding, and the choices are saved
 * when the view is destroyed.
 */
package app.preferences2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AudioSubtitlesPreferenceViewModel
import account.UIAudioSubtitlesPreferencesState
import app.extensions.setVisibleIf
import app.language.LanguageBean
import app.language2.LanguageAdapter
import app.log2.PayTvLogger
import app.ui.binding.AudioSubtitlesPreferenceBinding
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent

class AudioSubtitlesPreferencesFragment : BasePreferenceFragment(), KoinComponent {

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment does not keep
     * the view hierarchy after it is gone.
     */
    private var binding: AudioSubtitlesPreferenceBinding? = null

    /**
     * Resolved through the Koin lifecycle scope bound to this fragment.
     */
    private val viewModel: AudioSubtitlesPreferenceViewModel by koinScope.viewModel(this)

    /**
     * Recreated on every state emission; the click lambdas read these fields, which are already
     * assigned before any click can reach them.
     */
    private lateinit var audiosAdapter: LanguageAdapter
    private lateinit var subtitlesAdapter: LanguageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // only the logger instance is loaded, nothing is logged
        PayTvLogger
        binding = AudioSubtitlesPreferenceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Saving runs before the binding is cleared and uses the activity's lifecycle scope, so
        // the work is tied to the activity rather than to this view, which is being torn down; the
        // scope is null if the fragment is no longer attached.
        viewModel.savePreferences(activity?.lifecycleScope)
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which
        // matches the binding's lifetime.
        viewModel.preferences.observe(viewLifecycleOwner, ::handleUI)
    }

    private fun handleUI(uiState: UIAudioSubtitlesPreferencesState?) {
        // A null state leaves the current UI untouched.
        uiState?.let { state ->
            setupAudioList(state.audiosBeans, state.audioSelected)
            setupSubtitlesList(state.subtitlesBeans, state.subtitleSelected)
            bindfirstSwitch(state.isBingeWatchingAutoPlayEnabled,
                state.isUserPreferenceBingeWatchingAutoPlayEnabled)
            bindSecondSwitch(state.isHomeAutoPlayEnabled, state.isUserSettingHomeAutoPlayEnabled)
            // The footer separator depends on the same two flags that decide whether each switch
            // group is shown.
            updateFooterVisibility(state.isBingeWatchingAutoPlayEnabled,
                state.isHomeAutoPlayEnabled)
        }
    }

    private fun setupAudioList(languageBeans: List<LanguageBean>, currentSelected: LanguageBean) {
        // A tap marks the language in the adapter by its iso639_2 code and hands the whole bean to
        // the view model.
        audiosAdapter = LanguageAdapter(languageBeans) { language ->
            audiosAdapter.setSelectedLanguage(language.iso639_2)
            viewModel.setSelectedAudio(language)
        }

        binding?.let { setupRecyclerView(it.recyclerAudios, audiosAdapter, currentSelected) }
    }

    private fun setupSubtitlesList(
            languageBeans: List<LanguageBean>,
            currentSelected: LanguageBean
    ) {
        subtitlesAdapter = LanguageAdapter(languageBeans) { language ->
            subtitlesAdapter.setSelectedLanguage(language.iso639_2)
            viewModel.setSelectedSubtitle(language)
        }

        binding?.let { setupRecyclerView(it.recyclerSubtitles, subtitlesAdapter, currentSelected) }
    }

    private fun setupRecyclerView(
            recyclerView: RecyclerView,
            adapter: LanguageAdapter,
            currentSelected: LanguageBean
    ) {
        // A fresh layout manager is attached on each call, since this runs on every emission with
        // a new adapter.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = adapter
        // The initial selection is applied by iso639_2 code, the same key that clicks use to mark
        // a selection.
        adapter.setSelectedLanguage(currentSelected.iso639_2)
    }

    private fun onFirstSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.setBingeWatchingAutoPlay(isChecked)
    }

    private fun onSecondSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.setHomeAutoPlay(isChecked)
    }

    /**
     * The checked state is written before the listener is attached, so on the first bind the
     * programmatic check is not forwarded to the view model.
     */
    private fun bindfirstSwitch(shouldDisplay: Boolean, selected: Boolean) {
        binding?.let {
            it.bingeAutoPlayGroup.setVisibleIf(shouldDisplay)
            if (shouldDisplay) {
                it.switchBingeWatchingAutoPlay.isChecked = selected
                it.switchBingeWatchingAutoPlay.setOnCheckedChangeListener { button, value ->
                    onFirstSwitchChanged(button, value)
                }
            }
        }
    }

    /**
     * Same pattern as bindfirstSwitch, for the home autoplay group and switch.
     */
    private fun bindSecondSwitch(shouldDisplay: Boolean, selected: Boolean) {
        binding?.let {
            it.homeAutoPlayGroup.setVisibleIf(shouldDisplay)
            if (shouldDisplay) {
                it.switchHomeAutoPlay.isChecked = selected
                it.switchHomeAutoPlay.setOnCheckedChangeListener { button, value ->
                    onSecondSwitchChanged(button, value)
                }
            }
        }
    }

    private fun updateFooterVisibility(bingeWatchingVisible: Boolean, homeAutoPlay: Boolean) {
        // For example, binge watching false and home true gives true, so the separator shows; it
        // is hidden only when both switch groups are hidden.
        val shouldShowFooter = bingeWatchingVisible || homeAutoPlay
        binding?.let { it.separatorFourth.setVisibleIf(shouldShowFooter) }
    }

}
