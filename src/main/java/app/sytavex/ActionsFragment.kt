/*
 * Shows a dialog with one content item's details and a list of recording actions, and passes the
 * chosen action to a callback supplied by the caller. newInstance puts the item in the arguments
 * and keeps the callback in a field. The view model is built from that argument, and its UI state
 * drives both the header views and the action list. Each non-null state fills the label, title and
 * subtitle (or duration), gives the actions to the adapter and then starts the entrance animation.
 */
package app.sytavex

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.PvrAction
import app.detail.actions.PvrActionAdapter
import app.norvaren.BaseDialogFragment
import app.ui.binding.FragmentDetailsDialogBinding
import app.livechannel.detail.BFFDetailEpisodeUiState
import app.livechannel.detail.DetailEpisodeDialogViewModel
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActionsFragment : BaseDialogFragment<FragmentDetailsDialogBinding>() {

    companion object {
        fun newInstance(
            coverContent: CoverContent,
            onActionClicked: (PvrAction) -> Unit,
        ) = ActionsFragment().apply {
            // The "content" key must match the one read in the view model factory below; the
            // callback is held only in a field, not in the bundle.
            arguments = Bundle().apply { putParcelable("content", coverContent) }
            actionListener = onActionClicked
        }
    }

    override val dismissButton: View by lazy { binding.detailBack }

    override val recyclerView: RecyclerView by lazy { binding.recyclerActions }

    private var actionListener: ((PvrAction) -> Unit)? = null

    /**
     * Reads the argument back with the typed getParcelable on API 33 and later, and with the
     * deprecated form below that; the result is null when no arguments were set, and it is passed
     * as-is as the view model's parameter.
     */
    private val viewModel: DetailEpisodeDialogViewModel by viewModel {
        parametersOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelable("content", Parcelable::class.java)
            else
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>("content")
        )
    }

    private val adapter: PvrActionAdapter by lazy {
        // A click first notifies the listener, if one is set, and then closes the dialog.
        PvrActionAdapter { action ->
            actionListener?.invoke(action)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateViewBinding(FragmentDetailsDialogBinding.inflate(inflater, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Observing with the view lifecycle stops updates once the view is destroyed; each
        // emission binds the header and the actions again.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

    private fun handleState(state: BFFDetailEpisodeUiState?) {
        // A null state is ignored, which leaves the views and the action list as they were.
        state?.let {
            bindContent(it.coverContent)
            bindActions(it.actionList)
            animateEntrance()
        }
    }

    private fun bindActions(actions: List<PvrAction>) {
        adapter.setActions(actions)
    }

    private fun bindContent(content: CoverContent) {
        binding.label.run {
            views.add(this)
            setPVRInfo(content)
        }
        binding.titleText.run {
            views.add(this)
            setTitleText(resolveTitle(content))
        }
        // Series recordings get series secondary info in the subtitle; other items take the
        // delete-text path below.
        if (content.isRecordingSeriesType()) {
            binding.subtitleText.run {
                views.add(this)
                setRecordingSeriesSecondaryInfoText(content)
            }
        } else {
            binding.subtitleText.run {
                views.add(this)
                // The duration is shown only when no secondary info could be set
                setRecordingDeleteText(content).also { filled ->
                    if (!filled) {
                        binding.durationText.run {
                            views.add(this)
                            setRecordingDuration(content)
                        }
                    }
                }
            }
        }
    }

    /**
     * Series items always use title; other items prefer programName and fall back to title when it
     * is empty, so programName "" with title "News" gives "News".
     */
    private fun resolveTitle(content: CoverContent): String =
        if (content.isRecordingSeriesType()) content.title
        else content.programName.takeIf { it.isNotEmpty() } ?: content.title
}
