/*
 * Shows the action sheet for a live schedule entry. On each state, handleState converts the
 * catalog item to a LiveSchedule. For an IdleState it shows the loading view. For a LiveState,
 * updateContent picks the action list and header text from the channel item's kind and the
 * program's airing state. Clicks on Play-with-resume, Play and Share read the stored schedule and
 * channel. They then call the shared view model's playback or the base class's sharing.
 */
package app.ui.dialogs

import app.detail.actions.DetailAction
import app.extensions.hide
import app.extensions.makeVisible
import app.state2.EmptyChannelState
import app.state2.IdleState
import app.state2.LiveChannelItem
import app.state2.LiveChannelStateA
import app.state2.LiveChannelStateB
import app.state2.LiveChannelStateC
import app.state2.LiveChannelStateD
import app.state2.LiveState
import app.state2.VideoStateBase
import com.melvero.mca.go.common.widgets.layouts.LabelLayout
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.airingState
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import java.util.Objects
import org.koin.ext.getFullName

class LiveScheduleDialog : BaseDetailFragment() {
  /**
   * Replaced on every handleState before updateContent runs, so updateContent and the click
   * handlers see the current item's schedule.
   */
  private var schedule: LiveSchedule? = null
  private var channel: LiveChannel? = null

  /**
   * Action types other than the three listed are ignored.
   */
  private val actionHandler: (DetailAction) -> Unit = { action ->
    Objects.toString(action)

    when (action) {
      is DetailAction.PlayWithResumeAction -> openChannel(channel)
      DetailAction.PlayAction -> playSchedule()
      DetailAction.ShareAction -> sendSchedule()
      else -> Unit
    }
  }

  override val onActionClick: (DetailAction) -> Unit
    get() = actionHandler

  private fun updateContent(item: LiveChannelItem, duration: Int) {
    // Stored so the resume and share actions can use the channel later.
    channel = item.channel

    // hasEpg is true only for a LiveChannelStateB whose schedule is UPCOMING, and it is then
    // passed to setLiveProgramText. For example, an ON_NOW program gets three actions, including
    // resume, with hasEpg false, and an UPCOMING one gets Play and Share with hasEpg true.
    val hasEpg =
      when (item) {
        is LiveChannelStateB -> {
          when (schedule.airingState) {
            LiveSchedule.LiveProgramAiringState.ON_NOW -> {
              actionsAdapter.items =
                listOf(DetailAction.PlayWithResumeAction(), DetailAction.PlayAction, DetailAction.ShareAction)
              false
            }
            LiveSchedule.LiveProgramAiringState.UPCOMING -> {
              actionsAdapter.items = listOf(DetailAction.PlayAction, DetailAction.ShareAction)
              true
            }
            else -> {
              actionsAdapter.items = listOf(DetailAction.PlayAction, DetailAction.ShareAction)
              false
            }
          }
        }
        is LiveChannelStateC -> {
          actionsAdapter.items = listOf(DetailAction.PlayAction, DetailAction.ShareAction)
          false
        }
        is LiveChannelStateA -> {
          bindLabel(LabelLayout.State.Svod)
          actionsAdapter.items = listOf(DetailAction.PlayAction, DetailAction.ShareAction)
          false
        }
        is LiveChannelStateD -> {
          actionsAdapter.items = listOf(DetailAction.PlayAction, DetailAction.ShareAction)
          false
        }
        is EmptyChannelState -> {
          // An empty channel hides the loading view and clears all actions.
          binding.loadingView.hide()
          actionsAdapter.items = emptyList()
          false
        }
      }

    // Header and title are bound only when a schedule exists. Duration is bound in every case.
    schedule?.let {
      binding.headerText.apply {
        views.add(this)
        setLiveProgramText(it, channel, hasEpg)
      }
      binding.titleText.apply {
        views.add(this)
        setTitleText(it)
      }
    }

    binding.durationText.apply {
      views.add(this)
      setDurationWithVisibility(duration, 4)
    }
  }

  private fun playSchedule() {
    // The sheet is dismissed even when there is no schedule to play.
    dismiss()
    schedule?.let { viewModel.playSchedule(it, trackId, uxReference) }
  }

  private fun openChannel(channel: LiveChannel?) {
    dismiss()
    // Channel and schedule are passed on even if null.
    viewModel.playLive(channel, schedule, trackId, uxReference)
  }

  private fun sendSchedule() {
    schedule?.let { openSchedule(it, channel) }
  }

  override fun handleState(
    state: Pair<QuadezoGenericCatalogItem, VideoStateBase>
  ) {
    super.handleState(state)

    Objects.toString(state)

    schedule = state.component1().toLiveSchedule()

    // States other than idle and live leave the content unchanged. animateEntrance still runs for
    // every state.
    when (val videoState = state.component2()) {
      is IdleState -> binding.loadingView.makeVisible()

      is LiveState -> updateContent(videoState.liveState, state.component1().duration)

      else -> Unit
    }

    animateEntrance()
  }

  companion object {
    /**
     * Fully qualified class name, exposed through tag for callers that need a fragment tag.
     */
    private val TAG = (LiveScheduleDialog::class).getFullName()

    val tag: String
      get() = TAG

    fun newInstance() = LiveScheduleDialog()
  }
}
