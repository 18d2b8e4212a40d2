/*
 * Shows a dialog with the details of one cover content item and a list of PVR actions for it.
 * newInstance stores the cover content and section type in the arguments. The cover content is
 * also handed to the scoped PvrDetailsViewModel as a definition parameter. Once the view exists,
 * each non-null state from that view model fills the label, title, subtitle or duration views and
 * the action list, then starts the entrance animation. A tapped action is forwarded with the
 * content and section to the activity-shared view model, and the dialog closes.
 */
package app.pvr

import app.detail.actions.PvrAction
import app.detail.actions.PvrActionAdapter
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.PVRUiState
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.type.SectionType
import app.ui.binding.FragmentDetailsDialogBinding
import app.details.PvrDetailsViewModel
import kotlin.LazyThreadSafetyMode.NONE
import mytv.viewmodels.MyTVActivityViewModel
import app.norvaren.BaseDialogFragment
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class PvrDetailFragment : BaseDialogFragment<FragmentDetailsDialogBinding>() {

    private val scope: Scope = lifecycleScope

    // Hands the cover content from the arguments to the view model's definition
    private val parametersProvider: () -> DefinitionParameters = {
        val parameters = arguments?.run {
            // On API 33 and above the typed getParcelable is used, and older versions fall back to
            // the deprecated untyped call. With no arguments the value is null, and
            // parametersOf(null) is still passed to the view model definition.
            if (SDK_INT >= TIRAMISU) {
                getParcelable("coverContent", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable?>("coverContent")
            }
        }
        parametersOf(parameters)
    }
    /**
     * Created on first access, which is the observe call in onViewCreated, so the arguments must
     * already be set by then.
     */
    private val viewModel: PvrDetailsViewModel by lazy(NONE) {
        scope.getViewModel(this, PvrDetailsViewModel::class, null, parametersProvider)
    }
    private val actionsViewModel: MyTVActivityViewModel by lazy(NONE) {
        // Shared with the hosting activity, so clicks reach a view model that outlives this
        // dialog.
        getSharedViewModel(MyTVActivityViewModel::class, null, null)
    }

    private val recyclerActions by lazy { binding.recyclerActions }
    /**
     * Lazy so actionListener, declared below, is read on first use in onViewCreated; an eager
     * initializer would run before actionListener is assigned and pass null.
     */
    private val adapter: PvrActionAdapter by lazy { PvrActionAdapter(actionListener) }
    private val backView by lazy { binding.detailBack }
    private val actionListener: (PvrAction) -> Unit = { action ->
        arguments?.let { args ->
            val content = if (SDK_INT >= TIRAMISU) {
                args.getParcelable("coverContent", CoverContent::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("coverContent") as? CoverContent
            }
            val section = if (SDK_INT >= TIRAMISU) {
                args.getParcelable("sectionType", SectionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("sectionType") as? SectionType
            }
            // Without cover content the click is ignored and the dialog stays open; a missing
            // section falls back to UNDEFINED.
            if (content != null) {
                actionsViewModel.onPvrActionClicked(action, content, section ?: SectionType.UNDEFINED)
                dismiss()
            }
        }
    }

    /**
     * Both getters read lazily bound views, so the base class may only use them after the binding
     * has been created.
     */
    override val dismissButton: View
        get() = backView

    override val recyclerView: RecyclerView
        get() = recyclerActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated binding goes to onCreateViewBinding, and the view it returns becomes the
        // fragment's root.
        return onCreateViewBinding(FragmentDetailsDialogBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so the first state's actions land in a live
        // list.
        recyclerView.adapter = adapter
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed while the
        // fragment lives on.
        viewModel.homeZoneSate.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(state: PVRUiState?) {
        // A null state renders nothing and skips the animation.
        state ?: return
        bindContent(state.coverContent)
        submitActions(state.actionList)
        // Runs only after content and actions are bound, for every state emitted.
        animateEntrance()
    }

    private fun submitActions(list: List<PvrAction>) {
        adapter.setActions(list)
    }

    private fun bindContent(content: CoverContent) {
        binding.label.run {
            views.add(this)
            setPVRInfo(content)
        }
        binding.titleText.run {
            views.add(this)
            setTitleText(content.getTitleOf())
        }
        // Series recordings show series info in the subtitle. Otherwise the subtitle tries
        // season/episode or duration, and only when that returns false is durationText filled and
        // added.
        if (content.isRecordingSeriesType()) {
            binding.subtitleText.run {
                views.add(this)
                setRecordingSeriesSecondaryInfoText(content)
            }
        } else {
            binding.subtitleText.run {
                views.add(this)
                if (!setSeasonEpisodeOrDuration(content)) {
                    binding.durationText.run {
                        views.add(this)
                        setRecordingDuration(content)
                    }
                }
            }
        }
    }

    private fun CoverContent.getTitleOf(): String {
        // Series use title; any other content uses programName.
        return if (isRecordingSeriesType()) title else programName
    }

    companion object {
        /**
         * The keys written here must match the ones read by parametersProvider and actionListener.
         */
        fun newInstance(coverContent: CoverContent, sectionType: SectionType): PvrDetailFragment {
            return PvrDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("coverContent", coverContent)
                    putParcelable("sectionType", sectionType)
                }
            }
        }
    }
}
