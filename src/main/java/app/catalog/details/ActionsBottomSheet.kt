/*
 * Dialog fragment that fills its detail views from a SheetUiState and lists the item's actions in
 * a RecyclerView. bindState picks the VoD or the live path by the state's type. Each bind step
 * writes text into a view and appends that view to the base class's views list, with the label
 * inserted at the front, and the entrance animation is started last. Clicking an action runs
 * onActionClick and then dismisses the dialog unless the action is a favorite toggle. The
 * binding-backed properties are lazy, so they must not be read before the view is created.
 */
package app.catalog.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.DetailAction
import app.detail.actions.DetailActionAdapter
import app.extensions.hide
import app.norvaren.BaseDialogFragment
import app.ui.binding.FragmentDetailsDialogBinding
import com.melvero.mca.go.common.widgets.layouts.LabelLayout
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem

/**
 * Dialog showing the details of a catalog item or live programme together with its actions.
 */
open class ActionsBottomSheet : BaseDialogFragment<FragmentDetailsDialogBinding>() {

    /**
     * Resolved on first read, which must come after onCreateView has set the binding; the same
     * holds for backView.
     */
    private val recyclerActions: RecyclerView by lazy { binding.recyclerActions }
    private val backView: FrameLayout by lazy { binding.detailBack }

    /**
     * Hands the action list and the back view to the base class through its overridable
     * properties.
     */
    override val recyclerView: RecyclerView get() = recyclerActions
    override val dismissButton: View get() = backView

    /**
     * Subclasses override this to handle a clicked action; the default does nothing with it.
     */
    open val onActionClick: (DetailAction) -> Unit = {}

    /**
     * The handler runs before dismiss, so it sees the action while the dialog is still showing;
     * favorite actions skip the dismiss.
     */
    protected val actionsAdapter: DetailActionAdapter by lazy {
        DetailActionAdapter {
            onActionClick(it)
            if (!isStayOpenAction(it)) {
                dismiss()
            }
        }
    }

    /**
     * Null, Loading and Unavailable bind nothing and start no animation. Each handled branch binds
     * the optional label, the item fields and the actions before the animation.
     */
    open fun bindState(state: SheetUiState?) {
        when (state) {
            is SheetUiState.VoDGenericCatalogItemUiState -> {
                state.label?.let { bindLabel(it) }
                bindVodItem(state.item)
                bindActions(state.actions)
                // Called only after all views of this state are queued in views.
                animateEntrance()
            }
            is SheetUiState.LiveGenericCatalogItemUiState -> {
                state.label?.let { bindLabel(it) }
                bindLiveItem(state.liveChannel, state.liveSchedule)
                bindActions(state.actions)
                animateEntrance()
            }
            else -> Unit
        }
    }

    /**
     * Inflates without attaching to the container and passes the binding to the base class, whose
     * result is returned as the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = onCreateViewBinding(FragmentDetailsDialogBinding.inflate(inflater, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First use of actionsAdapter, so the lazy adapter is created here.
        recyclerView.adapter = actionsAdapter
    }

    /**
     * Hides the label, applies [label] to it and queues it first among the entry views.
     */
    protected fun bindLabel(label: LabelLayout.State) {
        val detailsLabel = binding.label
        detailsLabel.hide()

        detailsLabel.setState(label)
        views.add(0, detailsLabel)
    }

    private fun bindActions(actions: List<DetailAction>) {
        actionsAdapter.items = actions
    }

    private fun bindDuration(duration: Int) {
        binding.durationText.also {
            views.add(it)
            it.setDurationWithVisibility(duration, View.INVISIBLE)
        }
    }

    private fun bindReleaseDate(releaseDate: Long) {
        binding.headerText.also {
            views.add(it)
            it.setReleaseDateText(releaseDate, View.INVISIBLE)
        }
    }

    /**
     * The branch decides the cast: an item with isL7D true must be an L7DItem and any other a
     * VoDItem, or the cast throws ClassCastException.
     */
    private fun bindLiveTitle(item: GenericCatalogItem) {
        if (item.isL7D) {
            binding.titleText.also {
                views.add(it)
                it.setTitleText(item as L7DItem)
            }
        } else {
            binding.titleText.also {
                views.add(it)
                it.setTitleText(item as VoDItem)
            }
        }
    }

    /**
     * Queues the title, then the subtitle; the duration view is queued and given item.duration
     * only when setGenericSeasonEpisodeText returns false. With an empty seriesName, pickSubtitle
     * gives the title as the title text.
     */
    private fun bindCatalogItem(item: GenericCatalogItem) {
        binding.titleText.also {
            views.add(it)
            it.setTitleText(item.pickSubtitle())
        }

        binding.subtitleText.also {
            views.add(it)
            if (!it.setGenericSeasonEpisodeText(item)) {
                binding.durationText.also { duration ->
                    views.add(duration)
                    duration.setDurationSeconds(item.duration)
                }
            }
        }
    }

    /**
     * Views are queued in this order: release date (L7D items only), the title views, then the
     * duration. Movie and live-series items go through bindLiveTitle, all others through
     * bindCatalogItem.
     */
    private fun bindVodItem(item: GenericCatalogItem) {
        if (item.isL7D) {
            bindReleaseDate(item.releaseDate)
        }
        if (item.isMovieType || item.isLiveSeriesType) {
            bindLiveTitle(item)
        } else {
            bindCatalogItem(item)
        }
        bindDuration(item.duration)
    }

    /**
     * A null schedule queues nothing, so only the label, if any, is queued for this state. With a
     * schedule, the header, title and duration are queued in that order.
     */
    private fun bindLiveItem(liveChannel: LiveChannel, liveSchedule: LiveSchedule?) {
        if (liveSchedule != null) {
            binding.headerText.also {
                views.add(it)
                // isFuture is true only when the schedule's airing state is UPCOMING.
                it.setLiveProgramText(
                    liveSchedule,
                    liveChannel,
                    isFuture = (liveSchedule.getAiringState() == LiveSchedule.LiveProgramAiringState.UPCOMING)
                )
            }

            binding.titleText.also {
                views.add(it)
                it.setTitleText(liveSchedule)
            }

            binding.durationText.also {
                views.add(it)
                // The length is endTime minus startTime narrowed to Int; for example, startTime
                // 1000 and endTime 4600 give 3600.
                it.setDurationWithVisibility((liveSchedule.endTime - liveSchedule.startTime).toInt(), View.INVISIBLE)
            }
        }
    }

    /**
     * Falls back to the title when seriesName is empty.
     */
    private fun GenericCatalogItem.pickSubtitle(): String =
        if (seriesName.isEmpty()) title else seriesName

    /**
     * Returns true for the favorite actions, which keep the dialog open after a click.
     */
    private fun isStayOpenAction(actionType: DetailAction): Boolean =
        actionType == DetailAction.AddFavoriteAction || actionType == DetailAction.RemoveFavoriteAction
}
